package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.publicprofile.PublicProfileSection
import com.sellerex.id.util.NormalizedError

/** The account window over the game. Opened for an error alone, it closes with the error's popup. */
class MainActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ACCOUNT = "initialAccountId"
        const val EXTRA_ADDITIONAL_ACCOUNT = "additionalAccountId"
        const val EXTRA_PUBLIC_PROFILE = "publicProfile"
        const val EXTRA_ERROR = "errorKey"

        private val windows = mutableListOf<MainActivity>()

        fun closeAll() = windows.toList().forEach { it.finish() }
    }

    private val viewCache = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        windows.add(this)
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_ERROR)?.let { showErrorPopup(NormalizedError.fromErrorKey(it)) }
            intent.getStringExtra(EXTRA_PUBLIC_PROFILE)?.let { PublicProfileSection.show(this, it) }
        }
    }

    override fun onDestroy() {
        windows.remove(this)
        if (isFinishing) SupercellId.windowDidDismiss()
        super.onDestroy()
    }

    fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    fun backStackSize() = supportFragmentManager.backStackEntryCount

    private fun showErrorPopup(error: NormalizedError) = ErrorDialogFragment.newInstance(error).show(supportFragmentManager, "error")

    fun showError(error: Exception) = showErrorPopup(NormalizedError.fromException(error))

    /** Shows or hides the account's details under the profile image; the window has none yet. */
    fun toggleAccountInfo() {}

    fun onDialogDismissed(dialog: DialogFragment) {
        if (intent.hasExtra(EXTRA_ERROR)) finish()
    }
}
