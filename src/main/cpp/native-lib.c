/*
 * native-lib: the native methods of MainMenuActivity and RemoteACActivity. Their strings are
 * hidden text of the app and are not part of this source; each returns an empty string.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_ac_remote_control_universal_forallac_acremote_activity_MainMenuActivity_unimplementedStringFromJNI(JNIEnv *env, jobject thiz) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_ac_remote_control_universal_forallac_acremote_activity_MainMenuActivity_unimplementData(JNIEnv *env, jobject thiz) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_ac_remote_control_universal_forallac_acremote_activity_RemoteACActivity_unimplementedStringFromJNI(JNIEnv *env, jobject thiz) {
    return empty(env);
}

JNIEXPORT jstring JNICALL
Java_com_ac_remote_control_universal_forallac_acremote_activity_RemoteACActivity_unimplementData(JNIEnv *env, jobject thiz) {
    return empty(env);
}
