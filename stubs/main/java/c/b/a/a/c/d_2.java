/*
 * Stand-in for the Play services client library's constant, which ships only as an AAR: d is the
 * Play services version that the app requires.
 */
package c.b.a.a.c;

public class d_2 {

    public static final int d = 12400000;
}
