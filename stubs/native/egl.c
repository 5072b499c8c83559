/*
 * Stand-in for the device's EGL driver, loaded as a JVM agent (-agentpath) so that the natives of
 * android-all's EGLImpl and GLImpl resolve. It offers one display and one OpenGL ES 2.0
 * configuration; nothing is drawn.
 */
#include <jni.h>

#define EGL(name) JNICALL Java_com_google_android_gles_1jni_EGLImpl_##name

JNIEXPORT jint JNICALL Agent_OnLoad(void *vm, char *options, void *reserved) { return 0; }

JNIEXPORT void JNICALL Java_com_google_android_gles_1jni_GLImpl__1nativeClassInit(JNIEnv *env, jclass c) {}
JNIEXPORT void EGL(_1nativeClassInit)(JNIEnv *env, jclass c) {}
JNIEXPORT jlong EGL(_1eglGetDisplay)(JNIEnv *env, jobject self, jobject native_display) { return 1; }
JNIEXPORT jboolean EGL(eglTerminate)(JNIEnv *env, jobject self, jobject display) { return JNI_TRUE; }

JNIEXPORT jboolean EGL(eglInitialize)(JNIEnv *env, jobject self, jobject display, jintArray version)
{
    jint es[2] = {1, 4};
    if (version != NULL) (*env)->SetIntArrayRegion(env, version, 0, 2, es);
    return JNI_TRUE;
}

JNIEXPORT jboolean EGL(eglChooseConfig)(JNIEnv *env, jobject self, jobject display, jintArray attribs,
                                         jobjectArray configs, jint size, jintArray num_config)
{
    jint one = 1;
    (*env)->SetIntArrayRegion(env, num_config, 0, 1, &one);
    return JNI_TRUE;
}
