/*
 * Packs many unrelated behaviours into one class: a constructor sets kind and fills up to three
 * untyped slots (primary, secondary, tertiary), and the methods cast those slots to the types one
 * particular constructor stored, so a method only works on a holder built by its matching
 * constructor. The behaviours include a subtitle cue timeline, copying prefixed notification
 * values into a Bundle, a keyed pool collection with eviction and status logging, document-tree
 * queries through the ContentResolver, future-based loading with a cache and a fallback, widget
 * measurement, lifecycle event dispatch, view-model lookup, engine failure handling and an APK
 * hash. Some paths chain holders together: listChildren creates kind 9 children that exists and
 * findByName then query, the kind 28 load reads the PoolConfig of its parent holder, and init has
 * to run before writeSample.
 */
package cz.zalrazo.renamephotos

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.provider.DocumentsContract
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Members cast the slots with plain as, so calling one on a holder built for another kind fails at
 * the cast instead of returning a default.
 */
class ResourceHolder : CueTimeline, ValueCollector, ContentInfo, InstanceProvider, SectionPayloadConsumer,
    NotificationBundleWriter, DatabaseCallback, TaskSource, SignalLoader, PageLoadListener, EngineLoadListener,
    ValueConsumer {

    // Selects which of the merged behaviours this instance provides.
    var kind: Int = 0

    /**
     * First slot. Its type depends on kind: for example the copied cue list for kind 14, the pool
     * map for kind 29 and the key prefix for kind 12.
     */
    @JvmField var primary: Any? = null

    /**
     * Second slot. For example the interleaved start and end times for kind 14, the PoolConfig for
     * kind 29 and the NotificationData for kind 12.
     */
    @JvmField var secondary: Any? = null

    /**
     * Third slot. For example the sorted event times for kind 14, the PoolCollectionStats for kind
     * 29 and the output Bundle for kind 12.
     */
    @JvmField var tertiary: Any? = null

    companion object {
        @JvmStatic var sInstance: ResourceHolder? = null
        /**
         * Two shared retry policies that differ only in their first argument.
         */
        @JvmField val firstRetryPolicy = RetryAction(2, -9223372036854775807L)
        @JvmField val secondRetryPolicy = RetryAction(3, -9223372036854775807L)

        /**
         * Hashes the installed APK at packageResourcePath with the "SHA256" digest, reading it in
         * 16 KiB chunks, and returns the digest encoded by HashEncoding.standard without padding.
         * A missing or unreadable file, an I/O failure, an unavailable algorithm or an
         * UnsupportedOperationException all give an empty string.
         */
        @JvmStatic fun getApkHash(context: Context): String {
            val apk = File(context.packageResourcePath)
            if (!apk.exists() || !apk.canRead()) return ""
            return try {
                FileInputStream(apk).use { fis ->
                    val buffer = ByteArray(16384)
                    val md = MessageDigest.getInstance("SHA256")
                    // read returns -1 at end of stream. Only bytesRead bytes are hashed on each
                    // pass, so a short final chunk adds none of the stale bytes left in the
                    // buffer.
                    var bytesRead: Int = fis.read(buffer)
                    while (bytesRead != -1) {
                        md.update(buffer, 0, bytesRead)
                        bytesRead = fis.read(buffer)
                    }
                    val encoding = HashEncoding.standard.withoutPadding()
                    val digest: ByteArray = md.digest()
                    encoding.encode(digest, digest.size)
                }
            } catch (_: UnsupportedOperationException) {
                ""
            } catch (_: IOException) {
                ""
            } catch (_: NoSuchAlgorithmException) {
                ""
            }
        }

        /**
         * Private preferences file that holds the last-used timestamp written by
         * storeLastUsedTime.
         */
        @JvmStatic fun getAppSetPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

        /**
         * Writes the current time in milliseconds. It uses commit rather than apply so the write
         * is synchronous and its boolean result can be checked; a false result is logged with the
         * package name and raised as AppSetStorageException.
         */
        @JvmStatic
        @Throws(AppSetStorageException::class)
        fun storeLastUsedTime(context: Context) {
            val prefs = getAppSetPrefs(context)
            val now = System.currentTimeMillis()
            if (!prefs.edit().putLong("app_set_id_last_used_time", now).commit()) {
                Log.e("AppSet", "Failed to store app set ID last used time for App " + context.packageName)
                throw AppSetStorageException("Failed to store the app set ID last used time.")
            }
        }
    }

    /**
     * The flag argument is not stored. All three slots stay null, which is how clone creates an
     * empty kind 13 holder before filling it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 20 holder for onLoadFailed: engine in primary, event in secondary, manager in tertiary.
     */
    constructor(manager: EngineManager, engine: JavascriptEngine, event: EngineEvent) {
        kind = 20
        primary = engine
        secondary = event
        tertiary = manager
    }

    /**
     * Kind 21. getConfig reads the ConfigSource in primary; a null adapterClassName is replaced by
     * a fixed adapter class name.
     */
    constructor(source: ConfigSource, config: AdapterConfig, adapterClassName: String?) {
        kind = 21
        primary = source
        secondary = config
        tertiary = adapterClassName ?: "com.google.ads.mediation.admob.AdMobAdapter"
    }

    /**
     * Kind 17 copies the builder's label, value and extras into the three slots, and the casts
     * fail if the builder holds other types.
     */
    constructor(builder: AdapterInfoBuilder) {
        kind = 17
        primary = builder.label as String?
        secondary = builder.value as String?
        tertiary = builder.extras as AdapterExtras?
    }

    /**
     * Kind 28 drives load. parent has to be a holder whose secondary is a PoolConfig, because load
     * reads parent.secondary with that cast when it builds the cache key.
     */
    constructor(parent: ResourceHolder, executor: SerialExecutor) {
        kind = 28
        tertiary = PendingRequests(13)
        primary = parent
        secondary = executor
    }

    /**
     * Generic form for kinds whose two values are stored as given; tertiary stays null. Note that
     * kind sits between the values here but comes last in the four-argument form.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Generic form used, for example, by listChildren to create kind 9 document holders: parent in
     * primary, context in secondary and document Uri in tertiary.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Kind 18 starts with three empty lists; any other kind passed here gets an ExecutorQueue in
     * primary instead.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }
            else -> {
                // A new single-thread executor is created on every such construction; it is named
                // through NamedThreadFactory and paired with a DefaultHandler.
                val service = Executors.newSingleThreadExecutor(NamedThreadFactory(3))
                val handler = DefaultHandler(27)
                primary = ExecutorQueue(service, handler)
            }
        }
    }

    /**
     * Kind 0. All three slots are assigned before scheduling, so the first run, which starts with
     * no delay, already sees the context and both executors.
     */
    constructor(context: Context) {
        kind = 0
        val service = Executors.newSingleThreadScheduledExecutor()
        secondary = service
        tertiary = Executors.newSingleThreadExecutor()
        primary = context
        // Runs the periodic task once a day.
        service.scheduleAtFixedRate(PeriodicTask(this, 26), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Kind 16. secondary and tertiary are set before the task is submitted so the initializer can
     * read them; primary keeps the submitted LazyFutureTask.
     */
    constructor(context: Context, executor: Executor, source: SignalSource, config: SignalConfig) {
        kind = 16
        secondary = config
        tertiary = source
        val task = LazyFutureTask(ContextInitializer(this, 0, context))
        executor.execute(task)
        primary = task
    }

    /**
     * Kind 29 pool collection. maxEntriesPerPool is only the initial capacity of the map; the
     * number of pools is bounded by maxPools in putEntry.
     */
    constructor(config: PoolConfig) {
        kind = 29
        primary = ConcurrentHashMap<PoolKey, EntryPool>(config.maxEntriesPerPool)
        secondary = config
        tertiary = PoolCollectionStats()
    }

    /**
     * Kind 12. The put and get methods read NotificationData.values under prefix + key and write
     * the results into this fresh Bundle under the key without the prefix.
     */
    constructor(prefix: String, data: NotificationData) {
        kind = 12
        tertiary = Bundle()
        primary = prefix
        secondary = data
    }

    /**
     * Kind 14 cue timeline. For cues A(0, 1000) and B(500, 2000), secondary becomes [0, 1000, 500,
     * 2000] and tertiary becomes [0, 500, 1000, 2000].
     */
    constructor(list: ArrayList<*>) {
        kind = 14
        // The caller's list is copied before wrapping, so later changes to it do not alter the
        // stored cues.
        primary = Collections.unmodifiableList(ArrayList(list))
        val size = list.size
        // Each cue takes two slots, start at 2i and end at 2i + 1.
        secondary = LongArray(size + size)
        for (i in 0 until list.size) {
            val entry = list[i] as TimedCue
            val times = secondary as LongArray
            val slot = i + i
            times[slot] = entry.startTimeUs
            times[slot + 1] = entry.endTimeUs
        }
        val times = secondary as LongArray
        // The unsorted array stays in secondary because getCues needs the start and end pairing
        // per cue; the sorted copy serves getLong and size as ordered event times.
        val sorted = Arrays.copyOf(times, times.size)
        tertiary = sorted
        Arrays.sort(sorted)
    }

    /**
     * Kind 8. The no-argument Handler binds to the Looper of the constructing thread, so this
     * constructor has to run on a thread that has one.
     */
    constructor(owner: ServiceOwner) {
        kind = 8
        primary = androidx.lifecycle.LifecycleRegistry(owner)
        secondary = Handler()
    }

    constructor(store: ViewModelStorage, factory: ViewModelFactory) {
        kind = 10
        primary = store
        secondary = factory
        tertiary = EmptyCreationExtras.instance
    }

    /**
     * Kind 6: the runnable in primary, plus an empty CopyOnWriteArrayList and an empty HashMap.
     */
    constructor(runnable: Runnable) {
        kind = 6
        secondary = CopyOnWriteArrayList<Any?>()
        tertiary = HashMap<Any?, Any?>()
        primary = runnable
    }

    /**
     * Kind 2. measureChild reuses the single MeasureParams in secondary for every child, and
     * restoreSize lays out the container in tertiary.
     */
    constructor(container: WidgetContainer) {
        kind = 2
        primary = ArrayList<Any?>()
        secondary = MeasureParams()
        tertiary = container
    }

    /**
     * Kind 15 stores a TrackFormat with value as its sample MIME type. Other kinds, such as the
     * kind 7 used by toString, store value as the label with a sentinel ValueNode as both head and
     * tail.
     */
    constructor(value: String, kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                val builder = FormatBuilder()
                builder.setSampleMimeType(value)
                primary = TrackFormat(builder)
            }
            else -> {
                val head = ValueNode(5)
                secondary = head
                tertiary = head
                primary = value
            }
        }
    }

    /**
     * Returns the index-th event time in ascending order. index has to be in [0, size()); with the
     * kind 14 example, getLong(1) is 500.
     */
    override fun getLong(index: Int): Long {
        Checks.checkArgument(index >= 0)
        val sortedTimes = tertiary as LongArray
        Checks.checkArgument(index < sortedTimes.size)
        return sortedTimes[index]
    }

    /**
     * Copies the widget's behaviours and current size into the shared MeasureParams, lets measurer
     * fill the measured fields, and writes them back. It returns whether the measurer asked for a
     * solver pass.
     */
    fun measureChild(measurer: WidgetMeasurer, widget: LayoutWidget, measureStrategy: Boolean): Boolean {
        val behaviors = widget.dimensionBehaviors
        val params = secondary as MeasureParams
        // Every input field is rewritten on each call because the params object carries values
        // over from the previous child.
        params.horizontalBehavior = behaviors[0]
        params.verticalBehavior = behaviors[1]
        params.horizontalDimension = widget.getWidth()
        params.verticalDimension = widget.getHeight()
        params.measuredNeedsSolverPass = false
        params.measureStrategy = measureStrategy
        val horizontalMatch = params.horizontalBehavior == 3
        val verticalMatch = params.verticalBehavior == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val resolved = widget.resolvedMatchConstraintDefault
        // For a behaviour of 3 with a positive dimensionRatio and a resolved default of 4, the
        // behaviour passed to the measurer is changed to 1; the widget's own behaviours are
        // untouched.
        if (horizontalRatio && resolved[0] == 4) {
            params.horizontalBehavior = 1
        }
        if (verticalRatio && resolved[1] == 4) {
            params.verticalBehavior = 1
        }
        measurer.measure(widget, params)
        widget.setWidth(params.measuredWidth)
        widget.setHeight(params.measuredHeight)
        widget.hasBaseline = params.measuredHasBaseline
        widget.baselineDistance = params.measuredBaseline
        // This overrides the previous assignment, so hasBaseline ends up true only when the
        // measured baseline is positive.
        widget.hasBaseline = params.measuredBaseline > 0
        params.measureStrategy = false
        return params.measuredNeedsSolverPass
    }

    /**
     * A DispatchTask left from the previous call is run directly before the new one is created, so
     * earlier events are handled before later ones. The new task goes to the front of the Handler
     * queue.
     */
    fun postRunnable(event: LifecycleEvent) {
        val previous = tertiary as DispatchTask?
        previous?.run()
        val task = DispatchTask(primary as androidx.lifecycle.LifecycleRegistry, event)
        tertiary = task
        val handler = secondary as Handler
        handler.postAtFrontOfQueue(task)
    }

    /**
     * The minimums are zeroed while the new size is set and restored afterwards, with a negative
     * saved minimum restored as 0: minWidth -5 comes back as 0, minWidth 40 as 40. The root
     * container in tertiary is then laid out again.
     */
    fun restoreSize(container: WidgetContainer, width: Int, height: Int) {
        val minWidth: Int = container.minWidth
        val minHeight: Int = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = tertiary as WidgetContainer
        root.layout()
    }

    /**
     * Returns the label of the AdResponseHolder in tertiary, or null when there is no holder. A
     * RemoteException is logged and also gives null.
     */
    @Synchronized
    fun getVersionString(): String? {
        try {
            val holder = tertiary as AdResponseHolder?
            return holder?.label
        } catch (e: RemoteException) {
            AppUtils.logError("#007 Could not call remote method.", e)
            return null
        }
    }

    /**
     * Collects the non-empty values of the flags in the secondary list, then appends the values
     * added for a fixed experiment flag and the fixed DynamiteFlags, in that order.
     */
    fun getDefaultSignals(): ArrayList<String> {
        val signals: ArrayList<String> = ArrayList<String>()
        for (flag in secondary as ArrayList<Flag>) {
            val value = FlagService.instance.flags.get(flag) as String?
            if (!TextUtils.isEmpty(value)) {
                // The !! holds because TextUtils.isEmpty returns true for null, so only non-null
                // values reach this line.
                signals.add(value!!)
            }
        }
        val arrayListExp: ArrayList<String> = ArrayList<String>()
        // A new StringFlag with an empty default is built on every call.
        SignalLists.addFlagValue(arrayListExp, StringFlag("gad:dynamite_module:experiment_id", "", 4, 9))
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.alpha)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.beta)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.gamma)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.delta)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.epsilon)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.phi)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.zeta)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.nu)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.xi)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.omicron)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.pi)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.rho)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.sigma)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.tau)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.upsilon)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.eta)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.theta)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.iota)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.kappa)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.lambda)
        SignalLists.addFlagValue(arrayListExp, DynamiteFlags.mu)
        signals.addAll(arrayListExp)
        return signals
    }

    /**
     * Kind 28. A cache entry already held by CachedSignalRequest is used directly. Otherwise one
     * is built, either from the current signals or through the GET_CACHE_KEY pipeline. The entry
     * is then passed to DispatchFunction, and any Exception from the chain is turned into a result
     * by ResultMapper(17). Every step after the key pipeline runs on the SerialExecutor in
     * secondary.
     */
    fun load(request: ValueNode?, options: LoadOptions?, signal: AdRequestContext?): ResultFuture {
        val parent = primary as ResourceHolder
        val executor = secondary as SerialExecutor
        val cacheRequest = CachedSignalRequest(parent, signal, executor)
        val cached = cacheRequest.cachedEntry as CacheEntry?
        val result: ResultFuture
        if (cached == null) {
            val pending: ResultFuture
            // With caching off, or with no signal (loadWithoutSignal) to compute a cache key from,
            // a fresh entry is built from the current signals at once and no cache key is computed.
            if (signal == null || !(CacheFlags.enabled.read() as Boolean)) {
                // The entry is stored back on the request with a null key, so later steps see it
                // as the cached entry.
                val entry = CacheEntry(null, cacheRequest.signals())
                cacheRequest.cachedEntry = entry
                pending = FutureUtils.immediate(entry)
            } else {
                val component = signal.component()
                val stage = PipelineStage.GET_CACHE_KEY
                val input = component.requestSource.next()
                // The cache key is computed by the signal's component pipeline, whose
                // DispatchFunction is given the parent holder's PoolConfig.
                val keyFuture = component.pipeline.begin(input, stage)
                    .then(DispatchFunction(component, 4, parent.secondary as PoolConfig)).end()
                val task = DeferredTask(component, 27)
                // The DeferredTask runs on the component executor once the key future completes,
                // whether it succeeded or failed.
                keyFuture.addListener(FutureListener(keyFuture, 0, task), component.executor)
                // CacheResultFunction(…, 1) handles a key that was computed and
                // CacheResultFunction(…, 0) handles an AdLoadException. Any other failure passes
                // through to the outer catching.
                pending = FutureUtils.catching(
                    FutureUtils.transform(ChainedFuture.from(keyFuture), CacheResultFunction(cacheRequest, 1), executor),
                    AdLoadException::class.java, CacheResultFunction(cacheRequest, 0), executor
                )
            }
            // ResultMapper(18) applies only to entries built on this call; a cached entry skips
            // it.
            result = FutureUtils.transform(pending, ResultMapper(18), executor)
        } else {
            result = FutureUtils.immediate(cached)
        }
        // The final catching covers every Exception, including those from the cache-key path and
        // from DispatchFunction.
        return FutureUtils.catching(
            FutureUtils.transformAsync(ChainedFuture.from(result), DispatchFunction(this, 13, signal), executor),
            Exception::class.java, ResultMapper(17), executor
        )
    }

    /**
     * Kind 21: reads the AdConfig from the holder of the ConfigSource in primary.
     */
    fun getConfig(): AdConfig {
        return ((primary as ConfigSource).holder.config) as AdConfig
    }

    /**
     * Reads the same label as getVersionString under the same lock, with the same null results.
     */
    @Synchronized
    fun getVersionId(): String? {
        try {
            val holder = tertiary as AdResponseHolder?
            return holder?.label
        } catch (e: RemoteException) {
            AppUtils.logError("#007 Could not call remote method.", e)
            return null
        }
    }

    /**
     * Extends getDefaultSignals with the non-empty values of the flags in tertiary, then
     * ExtraFlags.alpha, so the default signals always come first.
     */
    fun getAllSignals(): ArrayList<String> {
        val defaultSignals = getDefaultSignals()
        for (flag in tertiary as ArrayList<Flag>) {
            val value = FlagService.instance.flags.get(flag) as String?
            if (!TextUtils.isEmpty(value)) {
                defaultSignals.add(value!!)
            }
        }
        val extraSignals: ArrayList<String> = ArrayList<String>()
        SignalLists.addFlagValue(extraSignals, ExtraFlags.alpha)
        defaultSignals.addAll(extraSignals)
        return defaultSignals
    }

    /**
     * Adds entry to the pool for key, creating the pool and evicting another if the map is full,
     * then reports a PoolEventProto and logs the status. The whole method holds this holder's
     * lock.
     */
    @Synchronized
    fun putEntry(key: PoolKey, entry: PoolEntry) {
        val pools = primary as ConcurrentHashMap<PoolKey, EntryPool>
        var pool = pools[key]
        entry.createdAt = System.currentTimeMillis()
        if (pool == null) {
            val config = secondary as PoolConfig
            // The TTL is converted from seconds to milliseconds: 300 seconds becomes 300000.
            pool = EntryPool(config.maxEntriesPerPool, config.entryTtlSeconds * 1000)
            // The check is for exactly maxPools. One pool is evicted per new pool, so the map
            // stays at maxPools once it reaches it.
            if (pools.size == config.maxPools) {
                val strategy = config.evictionStrategy
                // Strategies 1, 2 and 3 map to ordinals 0, 1 and 2: oldest createdAt, oldest
                // lastAccessedAt and fewest accesses.
                val ordinal = strategy - 1
                var evicted: PoolKey? = null
                if (strategy == 0) {
                    throw NullPointerException()
                }
                // Starting at Long.MAX_VALUE makes the first pool the initial candidate; on ties
                // the pool met first in iteration order is evicted.
                var oldest = Long.MAX_VALUE
                if (ordinal == 0) {
                    for (poolEntry in pools.entries) {
                        if (poolEntry.value.stats.createdAt < oldest) {
                            oldest = poolEntry.value.stats.createdAt
                            evicted = poolEntry.key
                        }
                    }
                    if (evicted != null) {
                        pools.remove(evicted)
                    }
                } else if (ordinal == 1) {
                    for (poolEntry in pools.entries) {
                        if (poolEntry.value.stats.lastAccessedAt < oldest) {
                            oldest = poolEntry.value.stats.lastAccessedAt
                            evicted = poolEntry.key
                        }
                    }
                    if (evicted != null) {
                        pools.remove(evicted)
                    }
                } else if (ordinal == 2) {
                    var fewest = Int.MAX_VALUE
                    for (poolEntry in pools.entries) {
                        if (poolEntry.value.stats.accesses < fewest) {
                            fewest = poolEntry.value.stats.accesses
                            evicted = poolEntry.key
                        }
                    }
                    if (evicted != null) {
                        pools.remove(evicted)
                    }
                }
                val stats = tertiary as PoolCollectionStats
                stats.poolsRemoved++
                stats.flags.poolRemoved = true
            }
            pools[key] = pool
            val stats = tertiary as PoolCollectionStats
            stats.poolsCreated++
            stats.flags.poolCreated = true
        }
        // Each put counts as an access, which refreshes the values that strategies 2 and 3
        // compare.
        val poolStats = pool.stats
        poolStats.lastAccessedAt = System.currentTimeMillis()
        poolStats.accesses++
        pool.pruneExpired()
        val entries = pool.entries
        val stats = tertiary as PoolCollectionStats
        // A full pool drops the new entry and entriesAdded is not raised; the event is still
        // reported. With capacity 3 and three live entries, the fourth is not stored.
        if (entries.size != pool.capacity) {
            entries.add(entry)
            stats.entriesAdded++
        }
        val flags = stats.flags
        // The flags and counters are snapshotted and then reset, so each report covers only the
        // changes since the previous one.
        val flagsSnapshot = flags.clone()
        flags.poolCreated = false
        flags.poolRemoved = false
        val counters = pool.stats.counters
        val countersSnapshot = counters.clone()
        counters.dirty = false
        counters.count = 0
        // Counters are nested into status, and status into the event. copyOnWrite is called before
        // each setter so the builder owns its instance before it is changed.
        val eventBuilder = PoolEventProto.newBuilder()
        val statusBuilder = PoolStatusProto.newBuilder()
        statusBuilder.copyOnWrite()
        PoolStatusProto.markDefault(statusBuilder.instance as PoolStatusProto)
        val countersBuilder = PoolCountersProto.newBuilder()
        val poolCreated = flagsSnapshot.poolCreated
        countersBuilder.copyOnWrite()
        PoolCountersProto.setPoolCreated(countersBuilder.instance as PoolCountersProto, poolCreated)
        val poolRemoved = flagsSnapshot.poolRemoved
        countersBuilder.copyOnWrite()
        PoolCountersProto.setPoolRemoved(countersBuilder.instance as PoolCountersProto, poolRemoved)
        val count = countersSnapshot.count
        countersBuilder.copyOnWrite()
        PoolCountersProto.setEntryCount(countersBuilder.instance as PoolCountersProto, count)
        statusBuilder.copyOnWrite()
        PoolStatusProto.setCounters(statusBuilder.instance as PoolStatusProto, countersBuilder.build() as PoolCountersProto)
        eventBuilder.copyOnWrite()
        PoolEventProto.setStatus(eventBuilder.instance as PoolEventProto, statusBuilder.build() as PoolStatusProto)
        val event = eventBuilder.build() as PoolEventProto
        // The event goes through the new entry's adapter controller, and the status dump follows.
        entry.adapter.getController().reporter.reportPoolEvent(event)
        dumpPoolStatus()
    }

    /**
     * Clears the previous result in tertiary before dispatching, so a stale result is not kept
     * while the new load runs. secondary is passed to the dispatcher as its string argument.
     */
    @Synchronized
    fun loadPool(request: AdRequestParcel, timeout: Int) {
        tertiary = null
        val requestTimeout = RequestTimeout(timeout)
        val callback = LoadCallback(this, 28)
        (primary as RequestDispatcher).load(request, secondary as String?, requestTimeout, callback)
    }

    @Synchronized
    fun isLoaded(): Boolean {
        // True only when the dispatcher has an active request and that request is marked loaded.
        val active = (primary as RequestDispatcher).activeRequest as ActiveRequest?
        return active != null && active.loaded
    }

    /**
     * A key with no pool counts as having space. Otherwise expired entries are pruned first, then
     * the live count is compared with maxEntriesPerPool, the same capacity putEntry gives new
     * pools.
     */
    fun hasSpace(key: PoolKey): Boolean {
        synchronized(this) {
            val pool = (primary as ConcurrentHashMap<PoolKey, EntryPool>).get(key)
            if (pool == null) {
                return true
            }
            val config = secondary as PoolConfig
            pool.pruneExpired()
            return pool.entries.size < config.maxEntriesPerPool
        }
    }

    /**
     * Logs the collection only when AdFlags.logPoolStatus is set. A pool with 2 of 3 slots used
     * prints as "1. <pool>#<hash>    [O][O][ ]", followed by its timestamps and retrieval counts.
     */
    fun dumpPoolStatus() {
        if (FlagService.instance.flags.get(AdFlags.logPoolStatus) as Boolean) {
            val sb = StringBuilder()
            val config = secondary as PoolConfig
            sb.append(config.name)
            sb.append(" PoolCollection")
            val stats: PoolCollectionStats = tertiary as PoolCollectionStats
            sb.append("\n\tPool does not exist: " + stats.poolMissing + "\n\tNew pools created: " + stats.poolsCreated + "\n\tPools removed: " + stats.poolsRemoved + "\n\tEntries added: " + stats.entriesAdded + "\n\tNo entries retrieved: " + stats.noEntriesRetrieved + "\n")
            var index = 0
            for (poolEntry in (primary as ConcurrentHashMap<PoolKey, EntryPool>).entries) {
                index++
                sb.append(index)
                sb.append(". ")
                sb.append(poolEntry.value)
                sb.append("#")
                sb.append(poolEntry.key.hashCode())
                sb.append("    ")
                var filled = 0
                // The pool is pruned on every pass and the loop stops when filled reaches the
                // current size, so only live entries are marked.
                while (true) {
                    val pool = poolEntry.value
                    pool.pruneExpired()
                    if (filled >= pool.entries.size) {
                        break
                    }
                    sb.append("[O]")
                    filled++
                }
                val pool = poolEntry.value
                pool.pruneExpired()
                var slot = pool.entries.size
                while (slot < config.maxEntriesPerPool) {
                    sb.append("[ ]")
                    slot++
                }
                sb.append("\n")
                val poolStats = poolEntry.value.stats
                sb.append(
                    "Created: " + poolStats.createdAt + " Last accessed: " + poolStats.lastAccessedAt + " Accesses: " + poolStats.accesses + "\nEntries retrieved: Valid: " + poolStats.validRetrievals + " Stale: " + poolStats.staleRetrievals
                )
                sb.append("\n")
            }
            // Unused pool slots are listed by number: with maxPools 4 and two pools, lines "3."
            // and "4." follow.
            while (index < config.maxPools) {
                index++
                sb.append(index)
                sb.append(".\n")
            }
            AppUtils.logDebug(sb.toString())
        }
    }

    /**
     * Builds fetch, then ErrorMapper(8) for ExecutionException, then ErrorMapper(7), then
     * transformer, all on the ListeningExecutor in primary. An AdLoadException anywhere in that
     * chain hands the request to FallbackFunction with fallbackHandler.
     */
    fun loadWithFallback(info: AdRequestInfo, handler: AdRequestHandler, fallbackHandler: AdRequestHandler, transformer: ResponseTransformer): ChainedFuture {
        val url = info.url
        // Disallowed URLs fail immediately and go straight to the fallback.
        val disallowed = UrlPolicy.isDisallowed(url)
        val executor = primary as ListeningExecutor
        val chained: ComposedFuture = FutureUtils.transformAsync(
            FutureUtils.transformAsync(
                ChainedFuture.from(
                    if (disallowed) FutureUtils.immediateFailed(AdLoadException(1))
                    else FutureUtils.catchingAsync(handler.fetch(info), ExecutionException::class.java, ErrorMapper(8), executor)
                ),
                ErrorMapper(7),
                executor
            ),
            transformer,
            executor
        )
        val fallback = FallbackFunction(this, fallbackHandler, info, transformer, 3)
        return FutureUtils.catchingAsync(chained, AdLoadException::class.java, fallback, executor)
    }

    /**
     * Counts event times, twice the number of cues: the kind 14 example gives 4.
     */
    override fun size(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * Kind 15. Stores the adjuster, creates the track under the new id and sends the initial
     * format. writeSample needs secondary and tertiary, so this has to run first.
     */
    override fun init(adjuster: StreamTimestampAdjuster, output: ExtractorSink, idGenerator: TrackIdSource) {
        secondary = adjuster
        idGenerator.generateNewId()
        idGenerator.checkInitialized()
        val track = output.track(idGenerator.trackId, 5)
        tertiary = track
        track.format(primary as TrackFormat)
    }

    /**
     * Writes 0 when prefix + key holds no Long.
     */
    override fun putDefaultLong(key: String) {
        putLong2(key, 0L)
    }

    /**
     * Only kind 13 is cloneable. The new holder gets a clone of primary, a clone of that clone as
     * secondary, and a clone of each node in tertiary; any other kind throws with the class name.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (kind) {
            13 -> {
                val copy = (primary as CopyableNode).clone() as CopyableNode
                val holder = ResourceHolder(13, false)
                holder.primary = copy
                holder.secondary = copy.clone() as CopyableNode
                holder.tertiary = ArrayList<CopyableNode>()
                for (node in tertiary as ArrayList<CopyableNode>) {
                    (holder.tertiary as ArrayList<CopyableNode>).add(node.clone() as CopyableNode)
                }
                return holder
            }
            else -> throw CloneNotSupportedException(javaClass.name)
        }
    }

    /**
     * Writes the whole remaining buffer as one sample at the position the adjuster gives. Nothing
     * is written when either the position or the offset equals -9223372036854775807L.
     */
    override fun writeSample(data: ParsableBytes) {
        Checks.checkNotNull(secondary as StreamTimestampAdjuster?)
        val adjuster = secondary as StreamTimestampAdjuster
        // The last timestamp and the offset are read under the adjuster's monitor so they come
        // from the same state.
        val positionUs = synchronized(adjuster) {
            val last = adjuster.lastUnadjustedTimestampUs
            if (last != -9223372036854775807L) last + adjuster.timestampOffsetUs else adjuster.getFirstSampleTimestampUs()
        }
        val currentStreamOffsetUs = adjuster.getTimestampOffsetUs()
        if (positionUs != -9223372036854775807L && currentStreamOffsetUs != -9223372036854775807L) {
            val format = primary as TrackFormat
            // When the offset has changed, a new format with that subsampleOffsetUs is stored and
            // sent to the track before the sample data, so the sample is written after its offset.
            if (currentStreamOffsetUs != format.subsampleOffsetUs) {
                val builder = FormatBuilder(format)
                builder.subsampleOffsetUs = currentStreamOffsetUs
                val updated = TrackFormat(builder)
                primary = updated
                (tertiary as TrackSink).format(updated)
            }
            // bytesLeft is taken first because sampleData consumes the buffer, and the same size
            // goes into the metadata.
            val size = data.bytesLeft()
            (tertiary as TrackSink).sampleData(size, data)
            (tertiary as TrackSink).sampleMetadata(positionUs, 1, size, 0, null)
        }
    }

    /**
     * Reads a String array under prefix + key and maps empty strings to null: ["a", ""] becomes
     * ["a", null]. A missing value or one of another type gives an empty list and leaves the
     * Bundle untouched.
     */
    override fun getStringArrayList(key: String): ArrayList<String?> {
        val stored: Any? = (secondary as NotificationData).values.get((primary as String).plus(key))
        val values: Array<String>? = if (stored is Array<*> && stored.isArrayOf<String>()) stored as Array<String> else null
        if (values == null) {
            return ArrayList<String?>()
        }
        val strings: ArrayList<String?> = ArrayList<String?>(values.size)
        for (value in values) {
            strings.add(if (value.isEmpty()) null else value)
        }
        (tertiary as Bundle).putStringArrayList(key, strings)
        return strings
    }

    /**
     * Kind 0. Queues a ResultRunnable on the single-thread executor in tertiary and returns the
     * result at once; it is completed later on that executor.
     */
    override fun getExecutorResult(): AsyncResult {
        val source = ResultSource()
        (tertiary as ExecutorService).execute(ResultRunnable(this, 20, source))
        return source.result
    }

    /**
     * A missing or non-Boolean value is written as false.
     */
    override fun putReconstructFlag() {
        val key = (primary as String).plus("notification_intent_reconstruct_from_data")
        val stored = (secondary as NotificationData).values.get(key)
        val flag = if (stored is Boolean) stored else false
        (tertiary as Bundle).putBoolean("notification_intent_reconstruct_from_data", flag)
    }

    override fun getDescription(): ClipDescription? {
        return secondary as ClipDescription?
    }

    /**
     * Reads the String array under prefix + key + ":intent_data" and turns each entry into an
     * Intent with that URI as data, keeping empty entries as null. With no array stored, the
     * Bundle is left untouched.
     */
    override fun putIntentData(key: String) {
        val uriStringsKey = (primary as String) + key + ":intent_data"
        val stored: Any? = (secondary as NotificationData).values.get(uriStringsKey)
        val uriStringsArray: Array<String>? = if (stored is Array<*> && stored.isArrayOf<String>()) stored as Array<String> else null
        if (uriStringsArray == null) return
        val intents = ArrayList<Intent?>(uriStringsArray.size)
        for (uriString in uriStringsArray) {
            intents.add(if (uriString.isEmpty()) null else Intent().setData(Uri.parse(uriString)))
        }
        (tertiary as Bundle).putParcelableArrayList(key, intents)
    }

    override fun getHomeIcon(): Any? {
        return null
    }

    /**
     * Only a Long value is used; an Int stored under the same key fails the check and defaultValue
     * is written.
     */
    override fun putLong2(key: String, defaultValue: Long) {
        val stored: Any? = (secondary as NotificationData).values.get((primary as String).plus(key))
        val value: Long = if (stored is Long) stored else defaultValue
        (tertiary as Bundle).putLong(key, value)
    }

    /**
     * Queues the query on the worker's executor and returns null at once. The result goes to the
     * QueryCallback in secondary, and db may be null.
     */
    override fun runOnDatabase(database: Any?): Any? {
        val db = database as SQLiteDatabase?
        val worker = primary as DatabaseWorker
        val task = DatabaseTask(db, tertiary as String?, secondary as QueryCallback?, 15)
        worker.executor.execute(task)
        return null
    }

    override fun getContext(): Any? {
        return null
    }

    override fun getUri(): Uri? {
        return primary as Uri?
    }

    override fun releasePermission() {
    }

    /**
     * A null from NotificationData.getString is written as null.
     */
    override fun putString2(key: String) {
        val value: String? = (secondary as NotificationData).getString((primary as String).plus(key))
        (tertiary as Bundle).putString(key, value)
    }

    override fun getSecondaryUri(): Uri? {
        return tertiary as Uri?
    }

    /**
     * The store and the config are fetched from their suppliers on every call, so each call builds
     * a fresh EventUploader.
     */
    override fun runTask(): Any? {
        val context = ((primary as AppModule).holder as ContextHolder).context
        val store = (secondary as ValueSupplier).get()
        val config = (tertiary as ValueSupplier).get()
        return EventUploader(context, store as EventStore?, config as UploadConfig?)
    }

    /**
     * Only an Int value is used; anything else gives 0.
     */
    override fun putInt2(key: String) {
        val stored: Any? = (secondary as NotificationData).values.get((primary as String).plus(key))
        val value: Int = if (stored is Int) stored else 0
        (tertiary as Bundle).putInt(key, value)
    }

    /**
     * Cues with their own line come first, in list order. Cues whose line equals -3.4028235E38f
     * are collected separately, sorted with SortComparator(7), and appended with new lines.
     */
    override fun getCues(timeUs: Long): ArrayList<SubtitleCue> {
        val cues: ArrayList<SubtitleCue> = ArrayList<SubtitleCue>()
        val cuesWithoutLine: ArrayList<TimedCue> = ArrayList<TimedCue>()
        val entries = primary as List<TimedCue>
        for (i in 0 until entries.size) {
            val times = secondary as LongArray
            val slot = i + i
            // A cue is active when start <= timeUs < end, so the end time is exclusive. A cue
            // spanning 1000 to 2000 shows at 1000 but not at 2000.
            if (times[slot] <= timeUs) {
                if (timeUs < times[slot + 1]) {
                    val timedCue = entries[i]
                    if (timedCue.cue.line == -3.4028235E38f) {
                        cuesWithoutLine.add(timedCue)
                    } else {
                        cues.add(timedCue.cue)
                    }
                }
            }
        }
        Collections.sort(cuesWithoutLine, SortComparator(7))
        for (index in cuesWithoutLine.indices) {
            val cue = cuesWithoutLine[index].cue
            // Cues without an explicit line are stacked upwards from the bottom.
            val line = (-1 - index).toFloat()
            cues.add(
                SubtitleCue(
                    cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, line, 1, cue.lineAnchor,
                    cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size, cue.bitmapHeight,
                    cue.verticalType, cue.shearDegrees
                )
            )
        }
        return cues
    }

    /**
     * On success the view listener, if there is one, gets the payload when it is present, and
     * onSuccess runs either way. On failure the description, code and URL go into an AdLoadError
     * with code 1.
     */
    override fun onPageFinished(description: String?, errorCode: Int, failingUrl: String?, success: Boolean) {
        val callback = tertiary as LoadResultCallback
        val state = primary as VideoAdState
        if (success) {
            val payload = state.config.payload
            if (payload != null) {
                val view = secondary as VideoAdView
                if (view.getListener() != null) {
                    view.getListener()?.onVideoLoaded(payload)
                }
            }
            callback.onSuccess()
        } else {
            callback.onFailure(AdLoadError("Html video Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl, 1))
        }
    }

    /**
     * Kind 7. Walks the nodes after the sentinel head. Array values are formatted with
     * deepToString on a one-element wrapper with the outer brackets cut off, so label "Foo" with 1
     * and [2, 3] gives "Foo{1, [2, 3]}".
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
                val output = StringBuilder(32)
                output.append(primary as String?)
                output.append('{')
                var next = (secondary as ValueNode).next as ValueNode?
                var separator = ""
                while (next != null) {
                    val value = next.value
                    output.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val array = Arrays.deepToString(arrayOf(value))
                        output.append(array, 1, array.length - 1)
                    } else {
                        output.append(value)
                    }
                    next = next.next as ValueNode?
                    separator = ", "
                }
                return output.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Queries the document Uri in tertiary for document_id and returns true when at least one row
     * comes back. A null Uri or a failed query is logged and gives false, and the cursor is closed
     * in every case.
     */
    fun exists(): Boolean {
        val uri = tertiary as Uri?
        val contentResolver = (secondary as renamephotos).contentResolver
        var found = false
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(uri!!, arrayOf("document_id"), null, null, null)
            if (cursor!!.count > 0) {
                found = true
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: " + e)
        } finally {
            ContentResolverUtils.closeQuietly(cursor)
        }
        return found
    }

    /**
     * Passing a null signal makes load skip the cache-key pipeline and build its entry directly.
     */
    override fun loadWithoutSignal(request: ValueNode?, options: LoadOptions?): ResultFuture {
        return load(request, options, null)
    }

    /**
     * secondary holds the last value passed on, with FlowSymbols.NULL before the first, so the
     * first value always goes through. For 1, 1, 2 the downstream collector gets 1 and 2.
     */
    override suspend fun emit(value: Any?) {
        val previousRef = secondary as ObjectRef
        val previous = previousRef.element
        // Skip values equal to the last emitted one.
        if (previous !== FlowSymbols.NULL && FlowDefaults.defaultAreEquivalent.invoke(previous, value) as Boolean) {
            return
        }
        previousRef.element = value
        (tertiary as ValueCollector).emit(value)
    }

    /**
     * Runs one display-name query per child and returns the first child whose name is exactly
     * equal, or null if none matches.
     */
    fun findByName(name: String): ResourceHolder? {
        for (doc in listChildren()) {
            if (name == ContentResolverUtils.queryForString(doc.secondary as renamephotos, doc.tertiary as Uri, "_display_name")) {
                return doc
            }
        }
        return null
    }

    /**
     * Looks up the model under "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the
     * canonical name. When no stored model is an instance of modelClass, a new one is created with
     * that key in its extras.
     */
    fun getViewModel(modelClass: Class<*>): StoredViewModel {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        val factory = secondary as ViewModelFactory
        val store = primary as ViewModelStorage
        val entries = store.entries
        var viewModel = entries.get(key) as StoredViewModel?
        if (!modelClass.isInstance(viewModel)) {
            val extras = MutableExtras(tertiary as CreationExtrasBase)
            extras.map.put(ExtrasKeys.viewModelKey, key)
            viewModel = try {
                factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass)
            }
            // A model of another type that was stored under the same key is cleared after it is
            // replaced.
            val replaced = entries.put(key, viewModel) as StoredViewModel?
            replaced?.clear()
        }
        return viewModel as StoredViewModel
    }

    /**
     * Lists the children of the tree Uri in tertiary as kind 9 holders with this holder as parent.
     * A failed query is logged and returns whatever was collected before the failure, possibly
     * nothing.
     */
    fun listChildren(): Array<ResourceHolder> {
        val context = secondary as renamephotos
        val contentResolver = context.contentResolver
        val treeUri = tertiary as Uri
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri))
        val results = ArrayList<Uri>()
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(childrenUri, arrayOf("document_id"), null, null, null)
            while (cursor!!.moveToNext()) {
                val documentId = cursor.getString(0)
                results.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId))
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: " + e)
        } finally {
            ContentResolverUtils.closeQuietly(cursor)
        }
        val uris = results.toTypedArray()
        return Array(uris.size) { index -> ResourceHolder(this, context, uris[index], 9) }
    }

    /**
     * Sets the manager state to 1, marks the engine destroyable and, when EngineFlags.logFailures
     * is set and a logger exists, logs a failure event. All of this happens under the manager's
     * lock.
     */
    override fun onLoadFailed() {
        AppUtils.logVerbose("loadNewJavascriptEngine (failure): Trying to acquire lock")
        synchronized((tertiary as EngineManager).lock) {
            AppUtils.logVerbose("loadNewJavascriptEngine (failure): Lock acquired")
            (tertiary as EngineManager).state = 1
            AppUtils.logVerbose("Failed loading new engine. Marking new engine destroyable.")
            (primary as JavascriptEngine).markDestroyable()
            if (EngineFlags.logFailures.read() as Boolean) {
                val eventLogger = (tertiary as EngineManager).eventLogger as EventLogger?
                if (eventLogger != null) {
                    val event = secondary as EngineEvent
                    event.setMessage("Failed loading new engine")
                    event.setSuccess(false)
                    eventLogger.log(event.build())
                }
            }
        }
        AppUtils.logVerbose("loadNewJavascriptEngine (failure): Lock released")
    }

    /**
     * Passes the three slots to the target as source, first string and second string.
     */
    override fun attachView(target: Any?) {
        val eventTarget = target as AdEventTarget
        eventTarget.onAdapterEvent(primary as AdapterSource?, secondary as String?, tertiary as String?)
    }
}
