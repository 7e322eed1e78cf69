/*
 * Stand-in for the app's own native library "native-lib", whose source is not in the project.
 * MainApp loads it and declares three token getters; here each returns an empty string: no
 * licence or environment token is made, so the ManateeWorks licence stays unregistered and
 * only the public environment list is asked for.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_quaranix_activesafety_MainApp_get3MManateeToken(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_quaranix_activesafety_MainApp_getGHManateeToken(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_quaranix_activesafety_MainApp_getEnvTokens(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
