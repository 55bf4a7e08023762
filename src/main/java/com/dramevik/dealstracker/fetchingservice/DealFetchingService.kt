/*
 * Runs deal fetching as an Android foreground service and holds a wake lock while the fetching
 * controller works. onStartCommand needs a config extra: it posts the foreground notification and
 * starts fetching only when no fetch is running. When the controller finishes, the stored deals
 * are collected and the fetch use case runs on an I/O thread. When that chain ends, whether it
 * succeeds or fails, or when the system signals a timeout, resetFetching reports the stop,
 * releases the wake lock and may leave the foreground state. Dependencies come lazily from Koin,
 * and onCreate must run first because it builds the wake lock holder.
 */
package com.dramevik.dealstracker.fetchingservice

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.communication.CommunicationSender
import app.valtedor.config.DealFetchingServiceConfig
import deals.DealClearRepository
import fetching.FetchingController
import app.log.Logger
import app.fetching.DealFetchingServiceConstants
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import app.prefs.RemoteConfigKey
import app.prefs.RemotePreferenceManager
import app.startup.ServiceStartupTracker
import usecase.FetchUseCase
import wakelock.WakeLockHolder
import io.reactivex.rxjava3.disposables.Disposable

class DealFetchingService : Service() {

    companion object

    /**
     * Built on first use with fetchListener as its Koin parameter, so the controller reports
     * completion back to this service.
     */
    private val fetchingController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FetchingController> {
            parametersOf(fetchListener)
        }
    }
    private val dealCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CommunicationSender>()
    }
    private val featureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RemotePreferenceManager>()
    }
    private val dealsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<DealClearRepository>()
    }
    private val fetchUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<FetchUseCase>()
    }
    private val serviceLifecycle by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ServiceStartupTracker>()
    }
    private val logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<Logger>()
    }
    /**
     * Set during construction, before any lifecycle call first reads fetchingController, so the
     * lazy block always receives a ready listener.
     */
    private val fetchListener = object : FetchingController.Listener {
        override fun onFinished() {
            logger.logInfo("DealFetchingService - onFinished")
            // Disposes any earlier chain so a repeated finish never leaves two deal subscriptions
            // running.
            fetchJob?.dispose()
            // toList turns the deals into a single list, so execute runs once per finish; work
            // runs on the I/O scheduler and results arrive on the main thread.
            fetchJob = dealsRepository.getDeals().toList()
                .flatMapCompletable { fetchUseCase.execute() }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Leaves the foreground state here only when the stop-once-fetched remote flag
                    // is set.
                    resetFetching(withForeground = isStopForegroundOnceFetched())
                }, {
                    // Failures are logged, then the cache and wake lock are reset as on success.
                    logger.logException(IllegalStateException(it))
                    resetFetching(withForeground = isStopForegroundOnceFetched())
                })
        }
    }
    /**
     * Assigned in onCreate, and resetFetching and onDestroy read it, so neither may run before
     * onCreate.
     */
    lateinit var wakeLockHolder: WakeLockHolder

    private var fetchJob: Disposable? = null

    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        logger.logInfo("DealFetchingService - onCreate")
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Read from remote config and passed to WakeLockHolder as its maximum alive time.
        val maxAliveTimeMs = featureFlags.getLong(RemoteConfigKey.WAKELOCK_TIMEOUT)

        wakeLockHolder = WakeLockHolder(
            "DealFetchingService.Wakelock",
            powerManager,
            maxAliveTimeMs,
            logger
        )
        serviceLifecycle.onServiceCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceLifecycle.onServiceDestroy()
        logger.logInfo("DealFetchingService - onDestroy")
        fetchingController.stopFetching()
        // Disposing fetchJob stops its success and error handlers from calling resetFetching after
        // the service is destroyed.
        fetchJob?.dispose()
        wakeLockHolder.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val isFetching = fetchingController.isFetching()
        logger.logInfo("DealFetchingService - onStartCommand - isFetching = $isFetching")
        // The extra is required: if it is missing, !! throws, and a Parcelable of any other type
        // fails the cast.
        val config = intent.getParcelableExtra<Parcelable>("DealFetchingService.Config")!!
                as DealFetchingServiceConfig

        // Posted on every start command, even when a fetch is already running.
        startForegroundNotification(config)

        // A repeated start during a fetch neither acquires the wake lock again nor restarts the
        // controller.
        if (isFetching.not()) {
            wakeLockHolder.acquire()
            dealCache.sendStarted()
            fetchingController.startFetching(config.serviceSettings)
        }
        serviceLifecycle.onServiceStartCommand()
        // Runs on every start command, after fetching has been started when needed.
        featureFlags.synchronizeData()
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed until it is started again.
        return Service.START_NOT_STICKY
    }

    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        logger.logInfo("DealFetchingService - onTimeout - $startId")
        // Passes true without checking the stop-once-fetched flag, so a timeout always asks to
        // leave the foreground state.
        resetFetching(true)
    }

    private fun startForegroundNotification(config: DealFetchingServiceConfig) {
        val sdkVersion = Build.VERSION.SDK_INT
        val notification = buildNotification(config.serviceConstants)

        if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and newer the notification starts with the short-service foreground type;
            // the else branch uses the untyped call.
            startForeground(-100, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE)
        } else {
            startForeground(-100, notification)
        }
    }

    private fun buildNotification(constants: DealFetchingServiceConstants): Notification {
        return NotificationCompat.Builder(applicationContext, constants.channelTag)
            .setContentTitle(getText(constants.titleResourceId))
            .setSmallIcon(constants.iconResourceId)
            .setContentIntent(constants.pendingIntent)
            .setShowWhen(false)
            .build()
    }

    /**
     * Every call reports the stop through dealCache and releases the wake lock; leaving the
     * foreground state depends on the argument.
     */
    private fun resetFetching(withForeground: Boolean) {
        dealCache.sendStopped()
        wakeLockHolder.release()
        if (withForeground) {
            requestForeground()
        }
    }

    // Leaves the foreground state and removes its notification.
    private fun requestForeground() {
        // From API 34 the service always leaves the foreground here; before that, only when the
        // short-service remote flag is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || isShortServiceEnabled()) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        }
    }

    private fun isShortServiceEnabled() = featureFlags.getBoolean(RemoteConfigKey.SHORT_SERVICE_ENABLED_FOR_ALL)

    /**
     * Decides whether a finished fetch chain, successful or failed, also leaves the foreground
     * state.
     */
    private fun isStopForegroundOnceFetched() = featureFlags.getBoolean(RemoteConfigKey.STOP_FOREGROUND_SERVICE_ONCE_FETCHED)
}
