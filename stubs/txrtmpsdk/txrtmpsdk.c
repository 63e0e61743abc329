/*
 * Stand-in for libtxrtmpsdk, the native live-video engine behind com.tencent.rtmp.TXRtmpApi.
 * The engine itself is not rebuilt: this library implements only the natives that the
 * project's Java code calls, and reports each call with the values it received as one line
 * through TXRtmpApi.onLogCallback, the engine's own log path. It streams, decodes and
 * renders nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define API(name) JNICALL Java_com_tencent_rtmp_TXRtmpApi_##name

static void report(JNIEnv *env, jclass cls, const char *fmt, ...) {
    char line[512];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof(line), fmt, args);
    va_end(args);
    jmethodID onLog = (*env)->GetStaticMethodID(env, cls, "onLogCallback", "(Ljava/lang/String;)V");
    if (onLog == NULL) return;
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticVoidMethod(env, cls, onLog, text);
    (*env)->DeleteLocalRef(env, text);
}

/* Copies a Java string, which may be null, into buf for a report line. */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) return "null";
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

JNIEXPORT void API(setANS)(JNIEnv *env, jclass cls, jboolean on) {
    report(env, cls, "setANS(%d)", on);
}

JNIEXPORT void API(setBeautyFilter)(JNIEnv *env, jclass cls, jint beauty, jint white) {
    report(env, cls, "setBeautyFilter(%d, %d)", beauty, white);
}

JNIEXPORT void API(setHardwareAcceleration)(JNIEnv *env, jclass cls, jboolean on) {
    report(env, cls, "setHardwareAcceleration(%d)", on);
}

JNIEXPORT void API(setAudioParam)(JNIEnv *env, jclass cls, jint rate, jint channels, jint bits) {
    report(env, cls, "setAudioParam(%d, %d, %d)", rate, channels, bits);
}

JNIEXPORT void API(setVideoEncodeBitrate)(JNIEnv *env, jclass cls, jint min, jint max) {
    report(env, cls, "setVideoEncodeBitrate(%d, %d)", min, max);
}

JNIEXPORT void API(setVideoEncodeGop)(JNIEnv *env, jclass cls, jint gop) {
    report(env, cls, "setVideoEncodeGop(%d)", gop);
}

JNIEXPORT void API(setVideoEncodeFPS)(JNIEnv *env, jclass cls, jint fps) {
    report(env, cls, "setVideoEncodeFPS(%d)", fps);
}

JNIEXPORT void API(disableWatermark)(JNIEnv *env, jclass cls) {
    report(env, cls, "disableWatermark()");
}

JNIEXPORT void API(setConnectRetryCount)(JNIEnv *env, jclass cls, jint count) {
    report(env, cls, "setConnectRetryCount(%d)", count);
}

JNIEXPORT void API(setConnectRetryInterval)(JNIEnv *env, jclass cls, jint interval) {
    report(env, cls, "setConnectRetryInterval(%d)", interval);
}

JNIEXPORT jboolean API(setVideoCaptureState)(JNIEnv *env, jclass cls, jboolean open) {
    report(env, cls, "setVideoCaptureState(%d)", open);
    return JNI_TRUE;
}

JNIEXPORT void API(setVideoEncoderParam)(JNIEnv *env, jclass cls, jint width, jint height, jint fps) {
    report(env, cls, "setVideoEncoderParam(%d, %d, %d)", width, height, fps);
}

JNIEXPORT void API(setCustomVideoPreProcessLibrary)(JNIEnv *env, jclass cls, jstring lib, jstring func) {
    char a[128], b[128];
    report(env, cls, "setCustomVideoPreProcessLibrary(%s, %s)", str(env, lib, a, sizeof a), str(env, func, b, sizeof b));
}

JNIEXPORT void API(setCustomAudioPreProcessLibrary)(JNIEnv *env, jclass cls, jstring lib, jstring func) {
    char a[128], b[128];
    report(env, cls, "setCustomAudioPreProcessLibrary(%s, %s)", str(env, lib, a, sizeof a), str(env, func, b, sizeof b));
}

JNIEXPORT void API(SetAutoAdjustCache)(JNIEnv *env, jclass cls, jboolean on) {
    report(env, cls, "SetAutoAdjustCache(%d)", on);
}

JNIEXPORT void API(SetMaxAutoAdjustCacheTime)(JNIEnv *env, jclass cls, jint time) {
    report(env, cls, "SetMaxAutoAdjustCacheTime(%d)", time);
}

JNIEXPORT void API(SetMinAutoAdjustCacheTime)(JNIEnv *env, jclass cls, jint time) {
    report(env, cls, "SetMinAutoAdjustCacheTime(%d)", time);
}

JNIEXPORT void API(setCacheTime)(JNIEnv *env, jclass cls, jint time) {
    report(env, cls, "setCacheTime(%d)", time);
}

JNIEXPORT void API(setLogLevel)(JNIEnv *env, jclass cls, jint level) {
    report(env, cls, "setLogLevel(%d)", level);
}

JNIEXPORT void API(setWatermark)(JNIEnv *env, jclass cls, jintArray buf, jint width, jint height, jint x, jint y) {
    jsize len = (*env)->GetArrayLength(env, buf);
    jint first = 0;
    if (len > 0) (*env)->GetIntArrayRegion(env, buf, 0, 1, &first);
    report(env, cls, "setWatermark(len=%d, first=%08x, %d, %d, %d, %d)", len, (unsigned) first, width, height, x, y);
}

JNIEXPORT void API(setDeviceInfo)(JNIEnv *env, jclass cls, jstring model, jstring os, jint net,
                                  jstring soPath, jstring uuid) {
    char m[128], o[32], p[256], u[64];
    report(env, cls, "setDeviceInfo(%s, %s, %d, %s, %s)", str(env, model, m, sizeof m), str(env, os, o, sizeof o), net,
           str(env, soPath, p, sizeof p), str(env, uuid, u, sizeof u));
}

JNIEXPORT void API(sendVideoWithH264Data)(JNIEnv *env, jclass cls, jbyteArray data, jint frameType, jint gopIndex,
                                          jint frameIndex, jlong ts) {
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte fifth = 0;
    if (len > 4) (*env)->GetByteArrayRegion(env, data, 4, 1, &fifth);
    report(env, cls, "sendVideoWithH264Data(len=%d, nal=%d, %d, %d, %d, %lld)", len, fifth & 0x1f, frameType,
           gopIndex, frameIndex, (long long) ts);
}
