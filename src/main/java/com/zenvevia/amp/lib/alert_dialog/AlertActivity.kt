/*
 * Shows a dialog telling the user they lack permission to view an item, and offers to request
 * access by email. onCreate reads the requested and source item ids from the launching intent, and
 * onStart shows the dialog. The positive button composes a prefilled email carrying those ids plus
 * device and app details. Both buttons dismiss the dialog and finish the activity.
 */
package com.zenvevia.amp.lib.alert_dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zenvevia.amp.lib.LibraryApplication
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.messaging.Messaging

/**
 * This class is launched if an item's content is requested by a user and the user does not have permission to
 * view the content.
 */
class AlertActivity : AppCompatActivity() {
	companion object {
		const val EXTRA_REQUESTED_ITEM_ID                      = "REQUESTED_ITEM_ID"
		const val EXTRA_REQUESTED_FROM_ITEM_ID                 = "REQUESTED_FROM_ITEM_ID"
		/**
		 * Key of the app domain setting that supplies the email recipient; composeEmail uses a
		 * built-in fallback address when the setting is absent.
		 */
		private const val INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS = "IntelligentRatingPromptFeedbackAddress"
	}
    /**
     * -1 means the extra was missing; the value is written into the email body unchanged.
     */
    private var requestedItemId:Int = -1
    private var requestedFromItemId:Int = -1
    private var shownDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_alert)

        // Without an intent both ids keep their -1 defaults.
        val intent:Intent = intent ?: return

        requestedItemId = intent.getIntExtra(EXTRA_REQUESTED_ITEM_ID, -1)
        requestedFromItemId = intent.getIntExtra(EXTRA_REQUESTED_FROM_ITEM_ID, -1)
    }

    override fun onStart() {
        super.onStart()

        // Display Alert Dialog that gives user option to email if they would like to request access.
        if (shownDialog?.isShowing != true)
            // onStart runs again whenever the activity returns to the foreground, so the isShowing
            // check keeps a second dialog from stacking on the first.
            showAlertDialog()
    }

    private fun showAlertDialog () {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(R.string.pcp_alert_title)
        alertDialog.setMessage(R.string.pcp_alert_message)
        alertDialog.setPositiveButton(R.string.request_access, object: DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                // Compose email asking for access
                composeEmail()

                di?.dismiss()
	            // Finishing right after startActivity leaves the email app in front.
	            finish()
            }
        })
        alertDialog.setNegativeButton(R.string.ok, object: DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                di?.dismiss()
	            finish()
            }
        })
        // Back presses and outside taps can't dismiss the dialog, so the user must pick a button,
        // and both finish the activity rather than leaving its bare layout on screen.
        alertDialog.setCancelable(false)

        shownDialog = alertDialog.show()
    }

    private fun composeEmail() {
        // Build Email to Send
        val androidVersion = Build.VERSION.RELEASE
        // Keeps only the text before the first space, e.g. "2.3.1 (45)" becomes "2.3.1".
        val appVersion = LibraryApplication.getAppVersionName().split(" ").first()
        val appName = this.resources.getString(R.string.app_name)

        // Leave blank space for the user's note above the separator
        var emailBody = "\n\n\n\n\n\n\n\n\n\n---------------------------" +
                "\nContent Requested: $requestedItemId" +
                "\nRequested From: $requestedFromItemId" +
                "\nDevice ID: ${Messaging.getGcmDeviceId()}"+
            // Get device specific information
            "\n\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}" +
            "\nOS Version: $androidVersion" +
            "\nApp Version: $appVersion" +
            "\nApp: $appName"

        // Build Email
        val emailAddress = LibraryApplication.getAppDomainSetting(INTELLIGENT_RATING_PROMPT_FEEDBACK_ADDRESS_ADS,
            "support@app.example")
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // recipient and body travel as extras.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.request_access_to_content))
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

        // Start Email
        if (emailIntent.resolveActivity(packageManager) != null)
            startActivity(emailIntent)
    }
}
