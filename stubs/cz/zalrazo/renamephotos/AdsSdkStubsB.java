// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

interface ValueProvider {
    Object get();
}

interface ComponentFactory extends ValueProvider {
}

interface LazyProvider extends ValueProvider {
}

interface MapValueProvider extends ValueProvider {
}

class FixedValueProvider {
    Object value;

    FixedValueProvider(Object value) {
        this.value = value;
    }
}

class ContextModule {
    Context getContext() {
        return null;
    }
}

abstract class SignalSourceModule implements ValueProvider {
    SignalSource getSignalSource() {
        return null;
    }
}

abstract class DeviceSignalModule implements ValueProvider {
    Object taskModule;
    Object fallbackHolder;

    DeviceInfo getDeviceInfo() {
        return null;
    }
}

abstract class UrlComposerModule implements ValueProvider {
    UrlComposer getUrlComposer() {
        return null;
    }
}

abstract class AdConfigModule implements ValueProvider {
    Parameters parameters;

    AdConfig getAdConfig() {
        return null;
    }

    static class Parameters {
        Object adUnitId;

        TargetingData getTargeting() {
            return null;
        }
    }
}

abstract class ClientInfoModule implements ValueProvider {
    ContextModule contextSource;
    ClientModule clientSource;
}

abstract class WebViewRefModule implements ValueProvider {
    Container container;

    static class Container {
        Object adWebView;
    }
}

abstract class RegistryModule implements ValueProvider {
    Store store;

    static class Store {
        Object registry;
        Object inspector;
    }
}

abstract class MediationModule implements ValueProvider {
    Holder holder;

    static class Holder {
        Object config;
    }
}

class SignalOptionsModule {
    SignalOptions getSignalOptions() {
        return null;
    }
}

class WebViewModule {
    WebViewHolder holder;
}

class WebViewHolder {
    Object view;
}

class VersionInfoModule {
    VersionInfo getVersionInfo() {
        return null;
    }
}

class VersionInfo {
    int majorVersion;
    int minorVersion;
    boolean isPrerelease;
}

class ClientModule {
    SignalModule signalModule;

    ClientInfo getClientInfo() {
        return null;
    }

    static class SignalModule {
        ClientSignals getClientSignals() {
            return null;
        }
    }
}

class ClientInfo {
    String appId;

    static void setDevice(ClientInfo clientInfo, DeviceDetails details) {
    }

    Object toBuilder() {
        return null;
    }
}

class PackageModule {
    Object contextModule;
}

class ServiceModule {
    Holder holder;

    static class Holder {
        Object service;
    }
}

class ModuleHolder {
    Object module;
}

class WorkerModule {
    Worker getWorker() {
        return null;
    }
}

class TaskListModule {
    TaskList getTaskList() {
        return null;
    }
}

class CacheModule {
    Object cache;
}

class VerifierModule {
    ValueProvider managerProvider;
    ValueProvider flagProvider;
    ValueProvider timeProvider;
}

class NonceModule {
    Object instance;
}

class StorageModule {
    Object getStorage() {
        return null;
    }
}

class RequestOptionsModule {
    RequestOptionsHolder holder;
}

class RequestOptionsHolder {
    Object options;
    Object urlBuilder;
}

class RequestOptions {
    boolean enableNoAbOptimization;
    boolean enableDtsFix;
    Bundle extras;
    String debugQueryId;
}

class ExecutorHolder {
    static BackgroundExecutor background;
}

class BackgroundExecutor {
}

class PlatformInfo {
    static int sdkInt;
}

class AdWebView {
    WebView getWebView() {
        return null;
    }
}

class AdRequestSummary {
    final AdConfig adConfig;
    final String adUnitId;
    final RequestTracker tracker;
    final TargetingData targeting;
    final String label;

    AdRequestSummary(AdConfig adConfig, String adUnitId, RequestTracker tracker, TargetingData targeting, String label) {
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.tracker = tracker;
        this.targeting = targeting;
        this.label = label;
    }
}

class DeviceSignalsTask {
    final Context context;
    final SignalSource signalSource;
    final PlatformInfo platformInfo;
    final DeviceInfo deviceInfo;
    final UrlComposer urlComposer;

    DeviceSignalsTask(Context context, SignalSource signalSource, PlatformInfo platformInfo, DeviceInfo deviceInfo, UrlComposer urlComposer) {
        this.context = context;
        this.signalSource = signalSource;
        this.platformInfo = platformInfo;
        this.deviceInfo = deviceInfo;
        this.urlComposer = urlComposer;
    }
}

class ScheduledSignalTask {
    final AppContextInfo appInfo;
    final SignalOptions options;
    final SignalCache cache;
    final ScheduledExecutorService service;
    final BackgroundExecutor executor;
    final ActionRegistry registry;

    ScheduledSignalTask(AppContextInfo appInfo, SignalOptions options, SignalCache cache, ScheduledExecutorService service, BackgroundExecutor executor, ActionRegistry registry) {
        this.appInfo = appInfo;
        this.options = options;
        this.cache = cache;
        this.service = service;
        this.executor = executor;
        this.registry = registry;
    }
}

class AppPackageSignal {
    final Context context;
    final long value;
    final PackageInfo packageInfo;
    final PackageSignalStore store;
    final ScheduledExecutorService service;

    AppPackageSignal(Context context, long value, PackageInfo packageInfo, PackageSignalStore store, ScheduledExecutorService service) {
        this.context = context;
        this.value = value;
        this.packageInfo = packageInfo;
        this.store = store;
        this.service = service;
    }
}

class ResponseHandler {
    final EventLogger logger;
    final ResponseParser parser;
    final Executor executor;
    final ResponseListener listener;
    final IdGenerator idGenerator;

    ResponseHandler(EventLogger logger, ResponseParser parser, Executor executor, ResponseListener listener, IdGenerator idGenerator) {
        this.logger = logger;
        this.parser = parser;
        this.executor = executor;
        this.listener = listener;
        this.idGenerator = idGenerator;
    }
}

class WebViewSignalTask {
    final Context context;
    final AdWebView adWebView;
    final AdConfig adConfig;
    final VersionInfo versionInfo;
    final WebViewSignalSource signalSource;

    WebViewSignalTask(Context context, AdWebView adWebView, AdConfig adConfig, VersionInfo versionInfo, WebViewSignalSource signalSource) {
        this.context = context;
        this.adWebView = adWebView;
        this.adConfig = adConfig;
        this.versionInfo = versionInfo;
        this.signalSource = signalSource;
    }
}

class ClientSignalSource {
    final Context context;
    final String appId;

    ClientSignalSource(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
}

class WebViewSignalCollector {
    final ClientSignalSource clientSignalSource;
    final Context context;
    final SignalFetcher fetcher;
    final WebView webView;
    final ReportSink reportSink;

    WebViewSignalCollector(ClientSignalSource clientSignalSource, Context context, SignalFetcher fetcher, WebView webView, ReportSink reportSink) {
        this.clientSignalSource = clientSignalSource;
        this.context = context;
        this.fetcher = fetcher;
        this.webView = webView;
        this.reportSink = reportSink;
    }
}

class SignalMapCollector {
    final Map map;
    final Map map1;
    final Map map2;
    final LazyProvider provider;
    final SignalRegistry registry;

    SignalMapCollector(Map map, Map map1, Map map2, LazyProvider provider, SignalRegistry registry) {
        this.map = map;
        this.map1 = map1;
        this.map2 = map2;
        this.provider = provider;
        this.registry = registry;
    }
}

class ContextTask {
    final Context context;
    final int kind;

    ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}

class ReportDispatcher {
    final ContextTask task;

    ReportDispatcher(ContextTask task) {
        this.task = task;
    }

    void submit(ReportTask reportTask) {
    }
}

class ReportTask {
    final ReportSink reportSink;
    final String packageName;
    final VersionProto versionProto;
    final String label;
    final int kind;
    final boolean flag;

    ReportTask(ReportSink reportSink, String packageName, VersionProto versionProto, String label, int kind, boolean flag) {
        this.reportSink = reportSink;
        this.packageName = packageName;
        this.versionProto = versionProto;
        this.label = label;
        this.kind = kind;
        this.flag = flag;
    }
}

class VersionProto {
    static ProtoBuilder newBuilder() {
        return null;
    }

    static void setMajorVersion(VersionProto versionProto, int major) {
    }

    static void setMinorVersion(VersionProto versionProto, int minor) {
    }

    static void setMode(VersionProto versionProto, int mode) {
    }
}

class TaskVariant {
    final int kind;

    TaskVariant(int kind) {
        this.kind = kind;
    }
}

class WorkerTask {
    final Worker worker;
    final int kind;

    WorkerTask(Worker worker, int kind) {
        this.worker = worker;
        this.kind = kind;
    }
}

class ServiceSignalTask {
    final Context context;
    final BackgroundExecutor executor;
    final TaskVariant variant;
    final AdServiceClient serviceClient;
    final WorkerTask workerTask;
    final ArrayDeque deque;
    final RequestLogger logger;

    ServiceSignalTask(Context context, BackgroundExecutor executor, TaskVariant variant, AdServiceClient serviceClient, WorkerTask workerTask, ArrayDeque deque, RequestLogger logger) {
        this.context = context;
        this.executor = executor;
        this.variant = variant;
        this.serviceClient = serviceClient;
        this.workerTask = workerTask;
        this.deque = deque;
        this.logger = logger;
    }
}

class WebViewSignalSource {
    final Context context;
    final VersionInfo versionInfo;
    final AdConfig adConfig;
    final AdWebView adWebView;
    final TimeSource timeSource;

    WebViewSignalSource(Context context, VersionInfo versionInfo, AdConfig adConfig, AdWebView adWebView, TimeSource timeSource) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.adConfig = adConfig;
        this.adWebView = adWebView;
        this.timeSource = timeSource;
    }
}

class SettingsSignalTask {
    Context context;
    Executor executor;
    AppSettings appSettings;
    SettingsStore settingsStore;
    TimeSource timeSource;
    AppContextInfo appInfo;
    RequestQueue requestQueue;
    PingSender pingSender;
    MediationConfig mediationConfig;

    SettingsSignalTask(Context context, Executor executor, AppSettings appSettings, SettingsStore settingsStore, TimeSource timeSource) {
        this.context = context;
        this.executor = executor;
        this.appSettings = appSettings;
        this.settingsStore = settingsStore;
        this.timeSource = timeSource;
    }

    SettingsSignalTask(Context context, AppContextInfo appInfo, RequestQueue requestQueue, PingSender pingSender, MediationConfig mediationConfig) {
        this.context = context;
        this.appInfo = appInfo;
        this.requestQueue = requestQueue;
        this.pingSender = pingSender;
        this.mediationConfig = mediationConfig;
    }
}

class DelayedTask {
    final BackgroundExecutor executor;
    final int kind;
    final TaskList taskList;

    DelayedTask(BackgroundExecutor executor, int kind, TaskList taskList) {
        this.executor = executor;
        this.kind = kind;
        this.taskList = taskList;
    }
}

class ScopedSignalTask {
    final AppIdentity appIdentity;
    final BackgroundExecutor executor;
    final ResourceHolder backoffPolicyProvider;
    final Watchdog watchdog;
    final ScopeMappings scopeMappings;
    final ActionRegistry actionIds;

    ScopedSignalTask(AppIdentity appIdentity, BackgroundExecutor executor, ResourceHolder backoffPolicyProvider, Watchdog watchdog, ScopeMappings scopeMappings, ActionRegistry actionIds) {
        this.appIdentity = appIdentity;
        this.executor = executor;
        this.backoffPolicyProvider = backoffPolicyProvider;
        this.watchdog = watchdog;
        this.scopeMappings = scopeMappings;
        this.actionIds = actionIds;
    }
}

class NonceSignalTask {
    final AdServiceClient serviceClient;
    final ClientSignals clientSignals;
    final Object cache;
    final NonceLoader nonceLoader;
    final RequestTracker tracker;

    NonceSignalTask(AdServiceClient serviceClient, ClientSignals clientSignals, Object cache, NonceLoader nonceLoader, RequestTracker tracker) {
        this.serviceClient = serviceClient;
        this.clientSignals = clientSignals;
        this.cache = cache;
        this.nonceLoader = nonceLoader;
        this.tracker = tracker;
    }
}

class Verifier {
    final VerificationManager verificationManager;
    final FlagAccessor flagAccessor;
    final TimeSource timeSource;
    final int kind;

    Verifier(VerificationManager verificationManager, FlagAccessor flagAccessor, TimeSource timeSource, int kind) {
        this.verificationManager = verificationManager;
        this.flagAccessor = flagAccessor;
        this.timeSource = timeSource;
        this.kind = kind;
    }
}

class NonceLoader {
    final IdGenerator idGenerator;
    final Verifier verifier;
    final RequestTracker tracker;
    final TaskUpdater taskUpdater;

    NonceLoader(IdGenerator idGenerator, Verifier verifier, RequestTracker tracker, TaskUpdater taskUpdater) {
        this.idGenerator = idGenerator;
        this.verifier = verifier;
        this.tracker = tracker;
        this.taskUpdater = taskUpdater;
    }
}

class StorageSignalTask {
    final Context context;
    final AdInspector inspector;
    final ClientInfo clientInfo;
    final Object storage;
    final TimeSource timeSource;

    StorageSignalTask(Context context, AdInspector inspector, ClientInfo clientInfo, Object storage, TimeSource timeSource) {
        this.context = context;
        this.inspector = inspector;
        this.clientInfo = clientInfo;
        this.storage = storage;
        this.timeSource = timeSource;
    }
}

class ParseUtil {
}

class AdsSignalTask {
    final ParseUtil parseUtil;
    final Context context;
    final ScheduledExecutorService executorService;
    final BackgroundExecutor executor;
    final Object urlBuilder;
    final boolean enableNoAbOptimization;
    final boolean enableDtsFix;

    AdsSignalTask(ParseUtil parseUtil, Context context, ScheduledExecutorService executorService, BackgroundExecutor executor, Object urlBuilder, boolean enableNoAbOptimization, boolean enableDtsFix) {
        this.parseUtil = parseUtil;
        this.context = context;
        this.executorService = executorService;
        this.executor = executor;
        this.urlBuilder = urlBuilder;
        this.enableNoAbOptimization = enableNoAbOptimization;
        this.enableDtsFix = enableDtsFix;
    }
}

class GbidSignalTask {
    final FileUtil fileUtil;
    final boolean isGbid;
    final boolean enableDtsFix;
    final BackgroundExecutor executor;
    final ScheduledExecutorService executorService;

    GbidSignalTask(FileUtil fileUtil, boolean isGbid, boolean enableDtsFix, BackgroundExecutor executor, ScheduledExecutorService executorService) {
        this.fileUtil = fileUtil;
        this.isGbid = isGbid;
        this.enableDtsFix = enableDtsFix;
        this.executor = executor;
        this.executorService = executorService;
    }
}

class ResultHolder {
}

class NetworkSignalTask {
    final Context context;
    final Executor executor;
    final AdServiceClient serviceClient;
    final PingQueue pingQueue;
    final NetworkTracker networkTracker;
    final ResultHolder resultHolder;

    NetworkSignalTask(Context context, Executor executor, AdServiceClient serviceClient, PingQueue pingQueue, NetworkTracker networkTracker, ResultHolder resultHolder) {
        this.context = context;
        this.executor = executor;
        this.serviceClient = serviceClient;
        this.pingQueue = pingQueue;
        this.networkTracker = networkTracker;
        this.resultHolder = resultHolder;
    }
}

class TaskUpdater {
    final Context context;
    final BackgroundExecutor executor;
    final LogSender logSender;
    final Uploader uploader;
    final UploadQueue uploadQueue;
    final RequestLogger logger;

    TaskUpdater(Context context, BackgroundExecutor executor, LogSender logSender, Uploader uploader, UploadQueue uploadQueue, RequestLogger logger) {
        this.context = context;
        this.executor = executor;
        this.logSender = logSender;
        this.uploader = uploader;
        this.uploadQueue = uploadQueue;
        this.logger = logger;
    }
}

class RequestTracker {
}

class TargetingData {
}

class DeviceInfo {
}

class UrlComposer {
}

class AppContextInfo {
}

class SignalOptions {
}

class SignalCache {
}

class ActionRegistry {
}

class PackageSignalStore {
}

class ResponseParser {
}

class ResponseListener {
}

class IdGenerator {
}

class SignalFetcher {
}

class ReportSink {
}

class SignalRegistry {
}

class AdServiceClient {
}

class Worker {
}

class RequestLogger {
}

class TimeSource {
}

class AppSettings {
}

class SettingsStore {
}

class AppIdentity {
}

class TaskList {
}

class Watchdog {
}

class ScopeMappings {
}

class ClientSignals {
}

class VerificationManager {
}

class FlagAccessor {
}

class RequestQueue {
}

class PingSender {
}

class MediationConfig {
}

class AdInspector {
}

class FileUtil {
}

class PingQueue {
}

class NetworkTracker {
}

class LogSender {
}

class Uploader {
}

class UploadQueue {
}

abstract class BinderProxyBase implements IInterface {
    final IBinder binder;
    final String descriptor;
    final int kind;

    BinderProxyBase(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    Parcel obtainData() {
        return null;
    }

    Parcel transact(Parcel data, int code) {
        return null;
    }

    public abstract SignalGenerator generateSignals(ObjectWrapper wrapper, SignalConfig config);
}

class ParcelHelper {
    static void write(Parcel data, Object value) {
    }
}

class ObjectWrapper {
}

interface SignalGenerator {
}

class RemoteSignalGenerator implements SignalGenerator {
    final IBinder binder;

    RemoteSignalGenerator(IBinder binder) {
        this.binder = binder;
    }
}
