/*
 * Shows the eBay mobile login page for a country passed in the intent and watches the WebView to
 * learn when the user has signed in. Each URL load starts a sign-in check through
 * SignInRedirectChecker, which runs on the io scheduler and reports on the main thread. A true
 * result logs analytics, shows a toast and finishes with RESULT_OK. A false result changes
 * nothing, so the next navigation checks again. An error logs the exception and finishes with
 * RESULT_CANCELED. loginDisposable is shared by subscribeLogin and onDestroy, so at most one check
 * is held at a time.
 */
package com.dramevik.dealstracker.pluginebay.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import actions.UrlActionFactory
import analytics.Analytics
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity
import app.criteria.Country as LocationType
import app.log.GlobalLogger
import org.koin.android.ext.android.inject
import app.resource.StringIds
import app.login.SignInRedirectChecker
import events.AnalyticsEvent
import ebay.urls.EbayUrlBuilder

class SolnoVelLoginActivity : BaseWebViewActivity() {

    private val analyticsTracker by inject<Analytics>()
    private val loginRepository by inject<SignInRedirectChecker>()

    private var loginDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    // Runs on every page navigation to detect when the user has finished logging in.
    private fun subscribeLogin() {
        // The earlier subscription is disposed before its reference is overwritten.
        loginDisposable?.dispose()
        // The checker's return value is cast to Single<Boolean> before the scheduler calls.
        loginDisposable = (loginRepository.checkLoggedIn(getLocationType()) as io.reactivex.rxjava3.core.Single<Boolean>)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ loggedIn ->
                if (loggedIn) {
                    // Only true closes the screen. False leaves the page open for the user to
                    // continue.
                    handleLoginSuccess()
                }
            }, { error ->
                GlobalLogger.getLogger().logException(IllegalStateException(error))
                // Any error in the check ends the login flow.
                handleLoginFailure()
            })
    }

    private fun handleLoginSuccess() {
        analyticsTracker.logEvent(
            AnalyticsEvent("LoginProcess")
                .addParam("Result", "Success")
        )

        analyticsTracker.logEvent(
            AnalyticsEvent("LoginAction")
                .addParam("Result", "LoggedIn")
        )

        Toast.makeText(this, StringIds.loginSuccessMessage, Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleLoginFailure() {
        analyticsTracker.logEvent(
            AnalyticsEvent("LoginProcess")
                .addParam("Result", "Error")
        )

        // Runs the toast, result and finish through the WebView's queue, after the current
        // callback has returned.
        getWebView().post {
            Toast.makeText(this, StringIds.loginFailureMessage, Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun getLoginUrl(): String {
        return EbayUrlBuilder.getMobileLoginEbayUrl(getLocationType())
    }

    private fun getLocationType(): LocationType {
        // Expects the extra set by createIntent; if it is missing, the null value makes this cast
        // throw.
        return intent.getSerializableExtra(LocationTypeExtra) as LocationType
    }

    override fun createWebViewClient(): ActivityWebViewClient {
        return object : ActivityWebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                subscribeLogin()
                // Returning false lets the WebView load the URL itself, while the check runs
                // alongside it.
                return false
            }
        }
    }

    override fun createUrlActionMap(): MutableMap<Any?, Any?> {
        // The factory's actions are added after the base map, so putAll replaces base entries that
        // share a key.
        return super.createUrlActionMap().apply {
            val actions = UrlActionFactory(analyticsTracker).create(this@SolnoVelLoginActivity)
            putAll(actions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The URL is not loaded again on recreation.
            getWebView().loadUrl(getLoginUrl())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any check still pending, so its callbacks no longer reach this activity.
        loginDisposable?.dispose()
    }

    companion object LoginIntentFactory {
        /**
         * The same key is used to write the extra in createIntent and to read it in
         * getLocationType.
         */
        private const val LocationTypeExtra = "LocationTypeExtra"

        fun createIntent(context: Context, locationType: LocationType): Intent {
            val intent = Intent(context, SolnoVelLoginActivity::class.java)
            intent.putExtra(LocationTypeExtra, locationType)
            return intent
        }
    }
}
