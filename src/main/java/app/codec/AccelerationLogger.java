/*
 * Packs several separate jobs behind three untyped Object fields whose meaning depends on which
 * constructor or method filled them. As a RetryableCall it creates an installation over REST and
 * stores the returned tokens. As an EncoderConfig it keeps encoder maps that encodeEvent later
 * uses to serialize a LogEvent. As an acceleration logger it builds events carrying device, GPU
 * and config info and hands them to a background sender. GPU info is read at most once per process
 * and shared through a static field guarded by a static lock, and each method casts the fields to
 * the types its own role expects.
 */
package app.codec;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import builders.ErrorDetailBuilder;
import com.google.android.gms.internal.play_billing.U_2;
import encoderconfig.EncoderConfig;
import encoding.Encoder;
import encoding.EncodingException;
import encoding.ObjectEncoder;
import events.EventEnvelope;
import executors.BackgroundExecutor;
import http.HeaderBuilder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import metrics.PipelineMetrics;
import net.RequestHeaders;
import options.AppOptions;
import pipeline.ComponentBuilder;
import posedetection.AccelerationConfig;
import posedetection.AccelerationException;
import posedetection.AccelerationListener;
import posedetection.DefaultAccelerationConfig;
import tasks.LogTask;
import tracking.ErrorRecorder;
import tracking.EventWrapperBuilder;
import util.Helpers;

public class AccelerationLogger implements AccelerationListener, EncoderConfig, RetryableCall {
    /**
     * Process-wide GPU details, filled by the first newAccelerationEvent call and reused
     * afterwards; read and written only while holding lock.
     */
    public static GpuInfo gpuInfo;
    public static final Object lock = new Object();

    /**
     * Role-dependent: InstallationsClient for attempt, encoder map for registerEncoder and
     * encodeEvent, LogSender for acceleration logging, GPU vendor when the instance only serves as
     * a GpuInfo builder.
     */
    public Object storage;
    /**
     * Role-dependent: InstallationId for attempt, second map handed to the writer in encodeEvent,
     * DeviceInfo for acceleration logging, GPU renderer in the builder role.
     */
    public Object state;
    /**
     * Role-dependent: shared CallStats for attempt, fallback ObjectEncoder for encodeEvent,
     * AccelerationConfigInfo for acceleration logging, GPU version in the builder role.
     */
    public Object config;

    public AccelerationLogger(Object storage, Object state, Object config) {
        this.storage = storage;
        this.state = state;
        this.config = config;
    }

    // Requests a new installation from the installations service and stores the returned tokens.
    @Override
    public boolean attempt() {
        InstallationsClient client = (InstallationsClient) this.storage;
        AppOptions options = client.options;
        String url = U_2.t(new StringBuilder(), client.baseUrl, "/projects/PROJECT_NUMBER/installations");
        HeaderBuilder headerBuilder = new HeaderBuilder(23);
        headerBuilder.addHeader("x-goog-api-key", options.apiKey);
        RequestHeaders headers = new RequestHeaders(headerBuilder);
        String body = Helpers.concat("{fid: '", ((InstallationId) this.state).fid,
                "', appId: 'APP_ID', authVersion: 'FIS_v2', sdkVersion: 'o:a:mlkit:1.0.0'}");
        // Wall-clock time is taken before the request, so the token expiry computed below counts
        // from when the request was sent rather than from when the reply was parsed.
        long startMillis = System.currentTimeMillis();
        CallStats callStats = new CallStats();
        callStats.start();
        CallStats sharedStats = (CallStats) this.config;
        // A null response is treated as failure below; errors are recorded both on the per-call
        // stats and on the shared stats' recorder.
        String response = client.post(headers, url, body, sharedStats, callStats);
        ErrorRecorder errorRecorder = sharedStats.errorRecorder;
        // Stopping the timer here makes callStats cover only the network call, not JSON parsing.
        callStats.stop();
        EventLogger eventLogger = client.eventLogger;
        // The finally block logs the create-installation event with callStats on every exit,
        // including the null-response return, both failure returns and any thrown exception.
        try {
            if (response == null) {
                return false;
            }
            JsonObject json;
            try {
                json = JsonParser.parseString(response).getAsJsonObject();
            } catch (IllegalStateException | NullPointerException | JsonSyntaxError e) {
                Log.e("MLKitFbInstsRestClient",
                        "Error parsing JSON object returned from <" + url + ">:\n" + response, e);
                // Text that cannot be parsed as a JSON object is reported as
                // RPC_RETURNED_MALFORMED_RESULT, while a parsable body with missing or mistyped
                // fields is reported as RPC_RETURNED_INVALID_RESULT in the next catch.
                ErrorCode errorCode = ErrorCode.RPC_RETURNED_MALFORMED_RESULT;
                callStats.setErrorCode(errorCode);
                errorRecorder.record(errorCode);
                return false;
            }
            try {
                String name = json.get("name").getAsString();
                InstallationId installationId = new InstallationId(json.get("fid").getAsString());
                String refreshToken = json.get("refreshToken").getAsString();
                JsonObject authToken = json.getAuthToken();
                String token = authToken.get("token").getAsString();
                String expiresIn = authToken.get("expiresIn").getAsString();
                // expiresIn is seconds with an optional trailing 's': "3600s" gives 3600 * 1000 =
                // 3,600,000 ms added to startMillis. A non-numeric value throws
                // NumberFormatException, which neither catch here handles, so it leaves attempt
                // after the finally logs the event.
                long expiry = Long.parseLong(expiresIn.replaceFirst("s$", "")) * 1000L + startMillis;
                Log.i("MLKitFbInstsRestClient", "installation name: " + name);
                Log.d("MLKitFbInstsRestClient", "fid: " + installationId.fid);
                Log.d("MLKitFbInstsRestClient", "auth token expires in: ".concat(expiresIn));
                Log.d("MLKitFbInstsRestClient", "auth token expiry: " + expiry);
                // Only a fully parsed reply replaces the client's stored installation, so a failed
                // attempt leaves the previous installation in place.
                client.installation = new InstallationState(installationId, refreshToken, token, expiry);
                return true;
            } catch (IllegalStateException | NullPointerException | ClassCastException e) {
                Log.e("MLKitFbInstsRestClient",
                        "Error traversing JSON object returned from url <" + url + ">:\nraw json:\n" + response
                        + "\nparsed json:\n" + json.toString(), e);
                ErrorCode errorCode = ErrorCode.RPC_RETURNED_INVALID_RESULT;
                callStats.setErrorCode(errorCode);
                errorRecorder.record(errorCode);
                return false;
            }
        } finally {
            eventLogger.log(EventName.INSTALLATION_ID_FIS_CREATE_INSTALLATION, callStats);
        }
    }

    /**
     * Puts encoder in the first map and removes the type from the second, so the new registration
     * replaces any entry the second map held for that type; returns this for chaining.
     */
    @Override
    public EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {
        ((HashMap) this.storage).put(type, encoder);
        ((HashMap) this.state).remove(type);
        return this;
    }

    /**
     * Turns an infrastructure error into one acceleration event. Type 1 becomes
     * CANNOT_ACCESS_STORAGE. Type 2 becomes CANNOT_GET_SYSTEM_INFO with an OpenGL detail carrying
     * the error's code. Any other type is only debug-logged, and nothing is sent.
     */
    public void reportInfraError(AccelerationException error) {
        AccelerationEventBuilder newAccelerationEvent;
        logDebug("logAccelerationInfraError", error);
        FrozenList events;
        int type = error.errorType;
        if (type == 1) {
            newAccelerationEvent = newAccelerationEvent();
            newAccelerationEvent.error = AccelerationFailure.CANNOT_ACCESS_STORAGE;
            events = FrozenLists.of(new AccelerationEvent(newAccelerationEvent));
        } else if (type == 2) {
            newAccelerationEvent = newAccelerationEvent();
            newAccelerationEvent.error = AccelerationFailure.CANNOT_GET_SYSTEM_INFO;
            ErrorDetailBuilder detailBuilder = new ErrorDetailBuilder(15, false);
            detailBuilder.api = GraphicsApi.OPEN_GL;
            detailBuilder.code = error.errorCode;
            newAccelerationEvent.systemErrors = FrozenLists.of(new SystemErrorDetail(detailBuilder));
            events = FrozenLists.of(new AccelerationEvent(newAccelerationEvent));
        } else {
            return;
        }
        sendEvent(null, events);
    }

    /**
     * Sets up the acceleration-logging role: storage receives the sender registered as
     * "acceleration", state receives a snapshot of the Build fields, and config receives a copy of
     * four settings, which requires accelerationConfig to be a DefaultAccelerationConfig or the
     * cast fails.
     */
    public AccelerationLogger(AccelerationConfig accelerationConfig) {
        LogSender sender = LogSenders.get("acceleration");
        this.storage = sender;
        DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder();
        deviceInfoBuilder.sdkVersion = Build.VERSION.SDK_INT;
        deviceInfoBuilder.osBuild = Build.ID;
        deviceInfoBuilder.brand = Build.BRAND;
        deviceInfoBuilder.device = Build.DEVICE;
        deviceInfoBuilder.hardware = Build.HARDWARE;
        deviceInfoBuilder.manufacturer = Build.MANUFACTURER;
        deviceInfoBuilder.model = Build.MODEL;
        deviceInfoBuilder.product = Build.PRODUCT;
        this.state = new DeviceInfo(deviceInfoBuilder);
        AccelerationConfigBuilder configBuilder = new AccelerationConfigBuilder();
        DefaultAccelerationConfig defaults = (DefaultAccelerationConfig) accelerationConfig;
        configBuilder.mode = defaults.mode;
        configBuilder.option = defaults.option;
        configBuilder.level = defaults.level;
        configBuilder.count = defaults.count;
        this.config = new AccelerationConfigInfo(configBuilder);
    }

    /**
     * Bare instance whose three fields are set directly when it serves as the builder for GpuInfo.
     */
    public AccelerationLogger() {
    }

    /**
     * Serializes event with the encoder registered for LogEvent in storage, giving the writer both
     * maps and the fallback encoder from config. An IOException during encoding is swallowed, and
     * whatever bytes were written so far are returned, possibly none.
     */
    public byte[] encodeEvent(LogEvent event) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            Map encoders = (Map) this.storage;
            ProtoStreamWriter writer = new ProtoStreamWriter(byteArrayOutputStream, encoders, (Map) this.state, (ObjectEncoder) this.config);
            Encoder encoder = (ObjectEncoder) encoders.get(LogEvent.class);
            if (encoder == null) {
                throw new EncodingException("No encoder for ".concat(String.valueOf(LogEvent.class)));
            }
            encoder.encode(event, writer);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns a builder stamped with elapsed realtime in microseconds (nanoseconds / 1000), this
     * logger's DeviceInfo and config, and the shared GpuInfo.
     */
    public synchronized AccelerationEventBuilder newAccelerationEvent() {
        GpuInfo currentGpuInfo;
        AccelerationEventBuilder eventBuilder;
        eventBuilder = new AccelerationEventBuilder();
        eventBuilder.timestampMicros = SystemClock.elapsedRealtimeNanos() / 1000;
        eventBuilder.deviceInfo = (DeviceInfo) this.state;
        synchronized (lock) {
            // Only the first caller queries the GPU. On failure an empty GpuInfo is cached, so the
            // query is not retried, and a CANNOT_GET_SYSTEM_INFO event is sent with the
            // exception's code, or -1 when a RuntimeException was thrown.
            if (gpuInfo == null) {
                try {
                    GpuDetails details = GpuInfoReader.read();
                    AccelerationLogger gpuInfoBuilder = new AccelerationLogger();
                    gpuInfoBuilder.state = details.renderer;
                    gpuInfoBuilder.storage = details.vendor;
                    gpuInfoBuilder.config = details.version;
                    gpuInfo = new GpuInfo(gpuInfoBuilder);
                } catch (GpuInfoException | RuntimeException e) {
                    // gpuInfo is set before the nested newAccelerationEvent call below, so that
                    // call finds it non-null and does not query again. Both the instance monitor
                    // and lock are reentrant, so the nested call on the same thread does not
                    // block.
                    gpuInfo = new GpuInfo(new AccelerationLogger());
                    logDebug("Failed to get GpuInfo", e);
                    int errorCode = -1;
                    if (e instanceof GpuInfoException) {
                        errorCode = ((GpuInfoException) e).errorCode;
                    }
                    AccelerationEventBuilder newAccelerationEvent = newAccelerationEvent();
                    newAccelerationEvent.error = AccelerationFailure.CANNOT_GET_SYSTEM_INFO;
                    ErrorDetailBuilder detailBuilder = new ErrorDetailBuilder(15, false);
                    detailBuilder.api = GraphicsApi.OPEN_GL;
                    detailBuilder.code = errorCode;
                    newAccelerationEvent.systemErrors = FrozenLists.of(new SystemErrorDetail(detailBuilder));
                    sendEvent(null, FrozenLists.of(new AccelerationEvent(newAccelerationEvent)));
                }
            }
            // The value is copied while lock is still held, so the builder never sees a
            // half-initialized field.
            currentGpuInfo = gpuInfo;
        }
        eventBuilder.gpuInfo = currentGpuInfo;
        eventBuilder.config = (AccelerationConfigInfo) this.config;
        return eventBuilder;
    }

    /**
     * Wraps events in an envelope, adding a pipeline snapshot only when metrics is non-null, and
     * passes the send to BackgroundExecutor as a LogTask tagged with the sender's app version.
     */
    public void sendEvent(PipelineMetrics metrics, FrozenList events) {
        EventWrapperBuilder wrapperBuilder = new EventWrapperBuilder();
        if (metrics != null) {
            ComponentBuilder componentBuilder = new ComponentBuilder();
            componentBuilder.snapshot = metrics.snapshot();
            wrapperBuilder.pipelineInfo = new PipelineInfo(componentBuilder);
        }
        wrapperBuilder.accelerationEvents = events;
        EventEnvelope envelope = EventEnvelope.of(wrapperBuilder);
        EventName eventName = EventName.PIPELINE_ACCELERATION_ANALYTICS;
        LogSender sender = (LogSender) this.storage;
        String appVersion = sender.getAppVersion();
        BackgroundExecutor.INSTANCE.execute(new LogTask(sender, envelope, eventName, appVersion, 6));
    }

    /**
     * Logs under the MlKitAccLogger tag only when DEBUG (level 3) is enabled for that tag.
     */
    public static void logDebug(String str, Throwable th) {
        if (Log.isLoggable("MlKitAccLogger", 3)) {
            Log.d("MlKitAccLogger", str, th);
        }
    }
}
