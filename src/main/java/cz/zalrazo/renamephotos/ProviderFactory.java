/*
 * A single provider class that builds one of many signal, task and helper objects, chosen by
 * caseId. Each constructor stores up to five dependencies in the slots first to fifth and either
 * fixes caseId or takes it as an argument. get() switches on caseId, casts each slot to the type
 * that branch needs, and resolves it through get(), a getter or a field. The slot types passed in
 * must match the chosen case, or get() fails with ClassCastException. Every case builds a new
 * object per call except case 14, which returns an already stored NonceLoader when one is present.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory implements ComponentFactory {
    /**
     * Typed as Object so that any module or provider can sit here; each case casts it to what it
     * reads.
     */
    public final Object first;
    /**
     * The only slot typed LazyProvider; every case uses it, nearly always through get().
     */
    public final LazyProvider second;
    public final ValueProvider third;
    public final ValueProvider fourth;
    public final ValueProvider fifth;
    /**
     * Selects the get() branch; values outside 0..19 fall through to the default TaskUpdater
     * branch.
     */
    public final int caseId;

    /**
     * Fixes case 8; the parameters come as first, third, second, unlike the slot order, and
     * createDeviceSignalsTask casts each slot back to the module type declared here.
     */
    public ProviderFactory(ContextModule first, SignalSourceModule third, LazyProvider second, DeviceSignalModule fourth, UrlComposerModule fifth) {
        this.caseId = 8;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Case 3 reads the config from first and the ad unit id and targeting from the parameters of
     * fourth and fifth, so all three must be AdConfigModule.
     */
    public AdRequestSummary createAdRequestSummary() {
        AdConfig adConfig = ((AdConfigModule) this.first).getAdConfig();
        String adUnitId = (String) ((AdConfigModule) this.fourth).parameters.adUnitId;
        RequestTracker tracker = (RequestTracker) this.second.get();
        TargetingData targeting = ((AdConfigModule) this.fifth).parameters.getTargeting();
        String label = (String) ((LazyProvider) this.third).get();
        return new AdRequestSummary(adConfig, adUnitId, tracker, targeting, label);
    }

    /**
     * Case 8 builder: second is resolved through LazyProvider.get(), and the other slots through
     * module getters.
     */
    public DeviceSignalsTask createDeviceSignalsTask() {
        Context context = ((ContextModule) this.first).getContext();
        SignalSource signalSource = ((SignalSourceModule) this.third).getSignalSource();
        PlatformInfo platformInfo = (PlatformInfo) this.second.get();
        DeviceInfo deviceInfo = ((DeviceSignalModule) this.fourth).getDeviceInfo();
        UrlComposer urlComposer = ((UrlComposerModule) this.fifth).getUrlComposer();
        return new DeviceSignalsTask(context, signalSource, platformInfo, deviceInfo, urlComposer);
    }

    /**
     * Case 11 needs first as FixedValueProvider, fifth as SignalOptionsModule, and third and
     * fourth as LazyProvider.
     */
    public ScheduledSignalTask createScheduledSignalTask() {
        AppContextInfo appInfo = (AppContextInfo) ((FixedValueProvider) this.first).value;
        SignalOptions options = ((SignalOptionsModule) this.fifth).getSignalOptions();
        SignalCache cache = (SignalCache) this.second.get();
        ScheduledExecutorService service = (ScheduledExecutorService) ((LazyProvider) this.third).get();
        BackgroundExecutor executor = ExecutorHolder.background;
        Checks.checkNotNull(executor);
        ActionRegistry registry = (ActionRegistry) ((LazyProvider) this.fourth).get();
        return new ScheduledSignalTask(appInfo, options, cache, service, executor, registry);
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so within a branch the providers are called in
        // the order they are listed.
        switch (this.caseId) {
            case 0:
                return new AppPackageSignal(((ContextModule) this.first).getContext(), ((Long) this.second.get()).longValue(), (PackageInfo) ((LazyProvider) this.third).get(), (PackageSignalStore) ((LazyProvider) this.fourth).get(), (ScheduledExecutorService) ((LazyProvider) this.fifth).get());
            case 1:
                // The IdGenerator comes from first, which the case 1 constructor fills from its
                // last argument.
                return new ResponseHandler((EventLogger) this.second.get(), (ResponseParser) ((LazyProvider) this.third).get(), (Executor) ((LazyProvider) this.fourth).get(), (ResponseListener) ((LazyProvider) this.fifth).get(), (IdGenerator) ((LazyProvider) this.first).get());
            case 2: {
                Context context = ((ContextModule) this.first).getContext();
                // The holder's view is cast to AdWebView only when the task is built.
                WebViewHolder holder = ((WebViewModule) this.third).holder;
                AdConfig adConfig = ((AdConfigModule) this.fourth).getAdConfig();
                VersionInfo versionInfo = ((VersionInfoModule) this.fifth).getVersionInfo();
                WebViewSignalSource signalSource = (WebViewSignalSource) this.second.get();
                return new WebViewSignalTask(context, (AdWebView) holder.view, adConfig, versionInfo, signalSource);
            }
            case 3:
                return createAdRequestSummary();
            case 4: {
                ClientInfoModule clientModule = (ClientInfoModule) this.third;
                Context clientContext = clientModule.contextSource.getContext();
                ClientInfo clientInfo = clientModule.clientSource.getClientInfo();
                // A fresh ClientSignalSource is built from the ClientInfoModule's context and the
                // client's appId.
                ClientSignalSource clientSignalSource = new ClientSignalSource(clientContext, clientInfo.appId);
                Context context = ((ContextModule) this.first).getContext();
                SignalFetcher fetcher = (SignalFetcher) this.second.get();
                AdWebView adWebView = (AdWebView) ((WebViewRefModule) this.fourth).container.adWebView;
                // A missing AdWebView gives a null WebView instead of an exception.
                WebView webView = adWebView == null ? null : adWebView.getWebView();
                ReportSink reportSink = (ReportSink) ((ComponentFactory) this.fifth).get();
                return new WebViewSignalCollector(clientSignalSource, context, fetcher, webView, reportSink);
            }
            case 5: {
                Map map = (Map) ((MapValueProvider) this.first).get();
                Map map1 = (Map) ((MapValueProvider) this.third).get();
                Map map2 = (Map) ((MapValueProvider) this.fourth).get();
                SignalRegistry registry = (SignalRegistry) ((RegistryModule) this.fifth).store.registry;
                Checks.checkNotNull(registry);
                // The second provider itself is passed on, without calling get() on it.
                return new SignalMapCollector(map, map1, map2, this.second, registry);
            }
            case 6: {
                Context context = ((ContextModule) this.first).getContext();
                // The package name comes from the context in the PackageModule in third, not from
                // first.
                String packageName = ((ContextModule) ((PackageModule) this.third).contextModule).getContext().getPackageName();
                Checks.checkNotNull(packageName);
                VersionInfo versionInfo = ((VersionInfoModule) this.fourth).getVersionInfo();
                ReportSink reportSink = (ReportSink) this.fifth.get();
                String label = (String) this.second.get();
                ReportDispatcher dispatcher = new ReportDispatcher(new ContextTask(context, 5));
                ProtoBuilder builder = VersionProto.newBuilder();
                int major = versionInfo.majorVersion;
                // Each setter writes straight into builder.instance, so ensureMutable comes before
                // every write.
                builder.ensureMutable();
                VersionProto.setMajorVersion((VersionProto) builder.instance, major);
                int minor = versionInfo.minorVersion;
                builder.ensureMutable();
                VersionProto.setMinorVersion((VersionProto) builder.instance, minor);
                // The mode is 2 when versionInfo is not a prerelease and 0 when it is.
                int mode = !versionInfo.isPrerelease ? 2 : 0;
                builder.ensureMutable();
                VersionProto.setMode((VersionProto) builder.instance, mode);
                VersionProto versionProto = (VersionProto) builder.build();
                // The report task is submitted before the dispatcher is returned, so every call of
                // case 6 submits one report task.
                dispatcher.submit(new ReportTask(reportSink, packageName, versionProto, label, 9, false));
                return dispatcher;
            }
            case 7: {
                Context context = ((ContextModule) this.first).getContext();
                BackgroundExecutor executor = ExecutorHolder.background;
                Checks.checkNotNull(executor);
                TaskVariant variant = new TaskVariant(4);
                AdServiceClient serviceClient = (AdServiceClient) ((ServiceModule) this.fourth).holder.service;
                Checks.checkNotNull(serviceClient);
                Worker worker = ((WorkerModule) ((ModuleHolder) this.fifth).module).getWorker();
                WorkerTask workerTask = new WorkerTask(worker, 29);
                ArrayDeque deque = (ArrayDeque) this.second.get();
                RequestLogger logger = (RequestLogger) ((LazyProvider) this.third).get();
                return new ServiceSignalTask(context, executor, variant, serviceClient, workerTask, deque, logger);
            }
            case 8:
                return createDeviceSignalsTask();
            case 9:
                // fifth is a ComponentFactory whose get() supplies the AdWebView.
                return new WebViewSignalSource(((ContextModule) this.first).getContext(), ((VersionInfoModule) this.third).getVersionInfo(), ((AdConfigModule) this.fourth).getAdConfig(), (AdWebView) ((ComponentFactory) this.fifth).get(), (TimeSource) this.second.get());
            case 10:
                // Cases 10 and 15 both build a SettingsSignalTask, through different constructors
                // with different dependencies.
                return new SettingsSignalTask((Context) this.second.get(), (Executor) ((LazyProvider) this.third).get(), (AppSettings) ((FixedValueProvider) this.first).value, (SettingsStore) ((LazyProvider) this.fourth).get(), (TimeSource) ((LazyProvider) this.fifth).get());
            case 11:
                return createScheduledSignalTask();
            case 12: {
                AppIdentity appIdentity = (AppIdentity) ((FixedValueProvider) this.first).value;
                BackgroundExecutor executor = ExecutorHolder.background;
                Checks.checkNotNull(executor);
                DeviceSignalModule deviceModule = (DeviceSignalModule) this.fifth;
                TaskList taskList = ((TaskListModule) deviceModule.taskModule).getTaskList();
                // The fallback task list comes from the module in the DeviceSignalModule's
                // fallbackHolder, the main list from its taskModule.
                TaskList fallbackTaskList = ((TaskListModule) ((ModuleHolder) deviceModule.fallbackHolder).module).getTaskList();
                DelayedTask delay = new DelayedTask(executor, 18, fallbackTaskList);
                // The executor, the main task list and the delayed fallback are combined into the
                // holder passed on as the backoff policy provider.
                ResourceHolder backoffPolicyProvider = new ResourceHolder(executor, taskList, delay, 23);
                Watchdog watchdog = (Watchdog) this.second.get();
                ScopeMappings scopeMappings = (ScopeMappings) ((LazyProvider) this.third).get();
                ActionRegistry actionIds = (ActionRegistry) ((LazyProvider) this.fourth).get();
                return new ScopedSignalTask(appIdentity, executor, backoffPolicyProvider, watchdog, scopeMappings, actionIds);
            }
            case 13: {
                AdServiceClient serviceClient = (AdServiceClient) ((FixedValueProvider) this.first).value;
                ClientSignals clientSignals = ((ClientModule) this.fourth).signalModule.getClientSignals();
                CacheModule cacheModule = (CacheModule) this.fifth;
                NonceLoader nonceLoader = (NonceLoader) this.second.get();
                RequestTracker tracker = (RequestTracker) ((LazyProvider) this.third).get();
                return new NonceSignalTask(serviceClient, clientSignals, cacheModule.cache, nonceLoader, tracker);
            }
            case 14: {
                IdGenerator idGenerator = (IdGenerator) this.second.get();
                VerifierModule verifierModule = (VerifierModule) this.fifth;
                // The Verifier is put together here from the three providers of the VerifierModule
                // in fifth.
                VerificationManager verificationManager = (VerificationManager) verifierModule.managerProvider.get();
                FlagAccessor flagAccessor = (FlagAccessor) verifierModule.flagProvider.get();
                TimeSource timeSource = (TimeSource) verifierModule.timeProvider.get();
                Verifier verifier = new Verifier(verificationManager, flagAccessor, timeSource, 29);
                RequestTracker tracker = (RequestTracker) ((LazyProvider) this.third).get();
                TaskUpdater taskUpdater = (TaskUpdater) ((LazyProvider) this.fourth).get();
                NonceLoader nonceLoader = (NonceLoader) ((NonceModule) this.first).instance;
                // Every dependency above is resolved before this check, so their providers run
                // even when the stored NonceLoader is returned.
                return nonceLoader == null ? new NonceLoader(idGenerator, verifier, tracker, taskUpdater) : nonceLoader;
            }
            case 15:
                return new SettingsSignalTask((Context) this.second.get(), (AppContextInfo) ((FixedValueProvider) this.first).value, (RequestQueue) ((LazyProvider) this.third).get(), (PingSender) ((LazyProvider) this.fourth).get(), (MediationConfig) ((MediationModule) this.fifth).holder.config);
            case 16:
                return new StorageSignalTask((Context) this.second.get(), (AdInspector) ((RegistryModule) this.first).store.inspector, ((ClientModule) this.fourth).getClientInfo(), ((StorageModule) ((ModuleHolder) this.fifth).module).getStorage(), (TimeSource) ((LazyProvider) this.third).get());
            case 17: {
                ParseUtil parseUtil = new ParseUtil();
                Context context = ((ContextModule) this.first).getContext();
                ScheduledExecutorService executorService = (ScheduledExecutorService) this.second.get();
                BackgroundExecutor executor = ExecutorHolder.background;
                Checks.checkNotNull(executor);
                RequestOptionsHolder requestOptionsHolder = ((RequestOptionsModule) this.third).holder;
                // The two flags come from separate RequestOptionsModule slots, fourth and fifth.
                boolean enableNoAbOptimization = ((RequestOptions) ((RequestOptionsModule) this.fourth).holder.options).enableNoAbOptimization;
                boolean enableDtsFix = ((RequestOptions) ((RequestOptionsModule) this.fifth).holder.options).enableDtsFix;
                return new AdsSignalTask(parseUtil, context, executorService, executor, requestOptionsHolder.urlBuilder, enableNoAbOptimization, enableDtsFix);
            }
            case 18: {
                FileUtil fileUtil = (FileUtil) this.second.get();
                // is_gbid is read from the extras bundle of the options in first; a missing key
                // reads as false.
                boolean isGbid = ((RequestOptions) ((RequestOptionsModule) this.first).holder.options).extras.getBoolean("is_gbid");
                boolean enableDtsFix = ((RequestOptions) ((RequestOptionsModule) this.fourth).holder.options).enableDtsFix;
                BackgroundExecutor executor = ExecutorHolder.background;
                Checks.checkNotNull(executor);
                String debugQueryId = ((RequestOptions) ((RequestOptionsModule) this.fifth).holder.options).debugQueryId;
                Checks.checkNotNull(debugQueryId);
                return new GbidSignalTask(fileUtil, isGbid, enableDtsFix, executor, (ScheduledExecutorService) ((LazyProvider) this.third).get());
            }
            case 19:
                // A new ResultHolder is created on each call.
                return new NetworkSignalTask((Context) ((FixedValueProvider) this.first).value, (Executor) this.second.get(), (AdServiceClient) ((FixedValueProvider) this.fifth).value, (PingQueue) ((LazyProvider) this.third).get(), (NetworkTracker) ((LazyProvider) this.fourth).get(), new ResultHolder());
            // Any caseId not matched above, including negative ones, builds a TaskUpdater.
            default: {
                Context context = ((ContextModule) this.first).getContext();
                BackgroundExecutor executor = ExecutorHolder.background;
                Checks.checkNotNull(executor);
                LogSender logSender = (LogSender) this.second.get();
                Uploader uploader = (Uploader) this.fifth.get();
                UploadQueue uploadQueue = (UploadQueue) ((LazyProvider) this.third).get();
                RequestLogger logger = (RequestLogger) ((LazyProvider) this.fourth).get();
                return new TaskUpdater(context, executor, logSender, uploader, uploadQueue, logger);
            }
        }
    }

    /**
     * General constructor taking the slots in field order, with caseId given by the caller.
     */
    public ProviderFactory(ContextModule first, LazyProvider second, ValueProvider third, ValueProvider fourth, ValueProvider fifth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes case 4; third must be the ClientInfoModule from which get() reads the context and
     * client info.
     */
    public ProviderFactory(ClientInfoModule third, ContextModule first, LazyProvider second, WebViewRefModule fourth, ComponentFactory fifth) {
        this.caseId = 4;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes case 3; first, fourth and fifth are all AdConfigModule, and third supplies the label.
     */
    public ProviderFactory(AdConfigModule first, AdConfigModule fourth, LazyProvider second, AdConfigModule fifth, LazyProvider third) {
        this.caseId = 3;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
    }

    /**
     * Fixes case 1; the last argument goes into first, which get() resolves as the IdGenerator.
     */
    public ProviderFactory(LazyProvider second, LazyProvider third, LazyProvider fourth, LazyProvider fifth, LazyProvider first) {
        this.caseId = 1;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
    }

    /**
     * Fixes case 10, with first holding the fixed AppSettings value.
     */
    public ProviderFactory(LazyProvider second, LazyProvider third, FixedValueProvider first, LazyProvider fourth, LazyProvider fifth) {
        this.caseId = 10;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The caller supplies caseId, and the slot types chosen here must match that case's casts.
     */
    public ProviderFactory(LazyProvider second, ComponentFactory first, ComponentFactory fourth, ComponentFactory fifth, LazyProvider third, int caseId) {
        this.caseId = caseId;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
    }

    /**
     * Fixes case 15; fifth supplies the MediationConfig through its holder.
     */
    public ProviderFactory(LazyProvider second, FixedValueProvider first, LazyProvider third, LazyProvider fourth, MediationModule fifth) {
        this.caseId = 15;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public ProviderFactory(ComponentFactory first, ComponentFactory fourth, ComponentFactory fifth, LazyProvider second, LazyProvider third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
    }

    public ProviderFactory(FixedValueProvider first, ComponentFactory fifth, LazyProvider second, LazyProvider third, LazyProvider fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes case 5: three map providers, the lazy provider passed on as is, and the registry
     * module.
     */
    public ProviderFactory(MapValueProvider first, MapValueProvider third, MapValueProvider fourth, LazyProvider second, RegistryModule fifth) {
        this.caseId = 5;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.fifth = fifth;
    }

    public ProviderFactory(ValueProvider first, ComponentFactory third, ValueProvider fourth, ValueProvider fifth, LazyProvider second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }

    /**
     * first is Object here, so any module can be stored; only caseId decides how get() reads it.
     */
    public ProviderFactory(Object first, LazyProvider second, ValueProvider fifth, LazyProvider third, LazyProvider fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.third = third;
        this.fourth = fourth;
    }
}
