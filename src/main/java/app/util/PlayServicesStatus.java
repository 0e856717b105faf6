/*
 * Names three states that a Play services check can report.
 */
package app.util;

public enum PlayServicesStatus {
    NOT_AVAILABLE,
    NOT_UP_TO_DATE,
    UP_TO_DATE
}
