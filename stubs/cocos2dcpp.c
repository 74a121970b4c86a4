/* Stand-in of the game's native library (C++ under Cocos2d-x): each callback of FennoTorSdk
   writes one line with android.util.Log under the tag "cocos2d". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2d"), (*env)->NewStringUTF(env, line));
}

static void sayText(JNIEnv *env, const char *call, jstring text) {
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char line[1024];
    snprintf(line, sizeof line, "%s(%s)", call, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    say(env, line);
}

static void sayNumbers(JNIEnv *env, const char *call, jint flag, jint index) {
    char line[64];
    snprintf(line, sizeof line, "%s(%d, %d)", call, flag, index);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_BuyCallBack(JNIEnv *env, jclass c, jint flag, jint index) {
    sayNumbers(env, "BuyCallBack", flag, index);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_VideoCallBack(JNIEnv *env, jclass c, jint flag, jint index) {
    sayNumbers(env, "VideoCallBack", flag, index);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_DataCallback(JNIEnv *env, jclass c, jstring value) {
    sayText(env, "DataCallback", value);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_getUrlCallback(JNIEnv *env, jclass c, jstring url) {
    sayText(env, "getUrlCallback", url);
}

JNIEXPORT void JNICALL Java_com_fennotor_FennoTorSdk_gotoMarketCallBack(JNIEnv *env, jclass c) {
    say(env, "gotoMarketCallBack()");
}
