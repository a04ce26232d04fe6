/*
 * Stand-in for the app's native library (the map engine behind System.loadLibrary
 * "norreria-mobile-example-app"). Each JNI entry point prints its name and arguments through
 * System.out; decryptString hands its argument back unchanged. Of the engine's work it does only
 * this: CloseButtonClicked dismisses the attendance panel and AttendanceClick opens it, the panel
 * that the start (BackgroundThreadActivity) keeps in its static field s_attendanceView.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void printPointerCall(JNIEnv *env, const char *name, jlong pointer)
{
    char line[128];
    snprintf(line, sizeof line, "%s(%lld)", name, (long long) pointer);
    print(env, line);
}

/* Calls a no-argument method of the start's attendance panel, if a start has created one. */
static void callAttendanceView(JNIEnv *env, const char *method)
{
    jclass start = (*env)->FindClass(env, "com/norreria/mobileexampleapp/BackgroundThreadActivity");
    jfieldID field = (*env)->GetStaticFieldID(env, start, "s_attendanceView", "Lcom/norreria/attendanceview/AttendanceView;");
    jobject view = (*env)->GetStaticObjectField(env, start, field);
    if (view != NULL)
        (*env)->CallVoidMethod(env, view, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, view), method, "()V"));
}

JNIEXPORT void JNICALL Java_com_norreria_attendanceview_AttendanceViewJniMethods_CloseButtonClicked(JNIEnv *env, jclass cls, jlong pointer)
{
    printPointerCall(env, "CloseButtonClicked", pointer);
    callAttendanceView(env, "dismissAttendance");
}

JNIEXPORT void JNICALL Java_com_norreria_attendanceview_AttendanceViewJniMethods_GetLocation(JNIEnv *env, jclass cls, jlong pointer)
{
    printPointerCall(env, "GetLocation", pointer);
}

JNIEXPORT void JNICALL Java_com_norreria_bottombar_BottomBarViewJniMethods_ProfileClick(JNIEnv *env, jclass cls, jlong pointer)
{
    printPointerCall(env, "ProfileClick", pointer);
}

JNIEXPORT void JNICALL Java_com_norreria_bottombar_BottomBarViewJniMethods_AttendanceClick(JNIEnv *env, jclass cls, jlong pointer)
{
    printPointerCall(env, "AttendanceClick", pointer);
    callAttendanceView(env, "openAttendance");
}

JNIEXPORT void JNICALL Java_com_norreria_bottombar_BottomBarViewJniMethods_PinnedButtonClick(JNIEnv *env, jclass cls, jlong pointer, jstring poiId, jstring searchTag, jboolean cameraMovementRestricted)
{
    const char *id = (*env)->GetStringUTFChars(env, poiId, NULL);
    const char *tag = (*env)->GetStringUTFChars(env, searchTag, NULL);
    char line[512];
    snprintf(line, sizeof line, "PinnedButtonClick(%lld, %s, %s, %s)", (long long) pointer, id, tag, cameraMovementRestricted ? "true" : "false");
    (*env)->ReleaseStringUTFChars(env, poiId, id);
    (*env)->ReleaseStringUTFChars(env, searchTag, tag);
    print(env, line);
}

JNIEXPORT jstring JNICALL Java_com_norreria_entrypointinfrastructure_NativeJniCalls_decryptString(JNIEnv *env, jclass cls, jstring encrypted)
{
    const char *text = (*env)->GetStringUTFChars(env, encrypted, NULL);
    char line[512];
    snprintf(line, sizeof line, "decryptString(%s)", text);
    (*env)->ReleaseStringUTFChars(env, encrypted, text);
    print(env, line);
    return encrypted;
}
