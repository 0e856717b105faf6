/*
 * Intent filter matching both install result broadcast actions, for the yes and the no outcome.
 */
package app.intent;

import android.content.IntentFilter;

public class WhatsappInstallResultFilter extends IntentFilter
{
	public WhatsappInstallResultFilter()
	{
		super();
		this.addAction("WHATSAPP_INSTALL_RESULT_NO");
		this.addAction("WHATSAPP_INSTALL_RESULT_YES");
	}
}
