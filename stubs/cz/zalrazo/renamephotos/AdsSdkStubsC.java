// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.Executor;

class AdEvent {
}

interface AdEventListener {
    void onEvent(AdEvent event);
}

class AdFlag {
    Object get() {
        return null;
    }
}

class AdFeatureFlags {
    static AdFlag backgroundGeneration;
}

class AdExecutors {
    static Executor background;
}

class AdLog {
    static void debug(String message) {
    }

    static void warn(String message, Throwable error) {
    }
}

class AdRequestParams {
    Object request;
}

class AdThreads {
    static Handler mainHandler;
}

interface BannerListener {
}

interface QueryInfoCallback {
}

class QueryInfoGenerator {
    final Context context;
    final int kind;
    final Object request;

    QueryInfoGenerator(Context context, int kind, Object request) {
        this.context = context;
        this.kind = kind;
        this.request = request;
    }

    void generate(QueryInfoCallback callback) {
    }
}

class QueryInfoTask implements Runnable {
    final Context context;
    final AdRequestParams params;
    final QueryInfoCallback callback;

    QueryInfoTask(Context context, AdRequestParams params, QueryInfoCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}

interface EngineCallback {
}

class EngineMetrics {
}

class EngineLoader {
}

class EngineLoadState {
    long startTime;
    Object latencies;
    Object callback;
    Object metrics;
    Object loader;
}

class EngineException extends Exception {
    EngineException(String message) {
        super(message);
    }
}

class EngineReloadTask implements Runnable {
    final EngineLoader loader;
    final EngineCallback callback;
    final EngineMetrics metrics;
    final ArrayList latencies;
    final long startTime;
    final int kind;

    EngineReloadTask(EngineLoader loader, EngineCallback callback, EngineMetrics metrics, ArrayList latencies, long startTime, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.metrics = metrics;
        this.latencies = latencies;
        this.startTime = startTime;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

interface EngineTask {
    void run();
}

interface ListenerNotifier {
    void dispatch(Object listener);
}

interface AsyncTransform {
    PendingResult apply(SignalInput input);
}

class SignalInput {
    String requestId;
}

class SignalCollector {
    void start() {
    }
}

class SignalRequest {
    Object lock;
    int state;
    boolean started;
    String requestId;
    SignalCollector collector;
    SettableResult result;
}

class SignalRequestTask implements Runnable {
    final SignalRequest request;
    final int kind;

    SignalRequestTask(SignalRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

class SignalException extends Exception {
    final int errorCode;

    SignalException(int errorCode) {
        this.errorCode = errorCode;
    }
}

class SignalResult {
    Object payload;

    void release() {
    }
}

interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}

interface FailureListener {
    void onFailure(Throwable error);
}

class RefreshTarget {
    void refresh() {
    }
}

class RefreshTask {
    RefreshTarget owner;
}

interface StatusCallback {
    void onUpdate(String name, int code, String detail, boolean flag);
}

interface UpdateCallback {
    void onUpdate(String name, int code, String detail, boolean flag);
}

class UpdateTarget {
    void update() {
    }
}

interface ResultDelivery {
    void deliver(ResultPayload payload);
}

class ResultPayload {
    Object getData() {
        return null;
    }
}

interface RemoteCallback {
    void onResult(Object data) throws android.os.RemoteException;
}

interface ReportEditor {
    void export(ReportBuilder builder);
}

class Report {
    static void setClientInfo(Report report, ClientInfo clientInfo) {
    }

    ClientInfo getClientInfo() {
        return null;
    }
}

class ReportBuilder extends MessageBuilder {
}

class ClientInfoBuilder extends MessageBuilder {
}

class DeviceDetails {
}
