/*
 * Stand-in for the game's native engine (library chimpact). It draws nothing and keeps no game:
 * each call from Java is written to stderr, one line a call, with its arguments (ML aside, as it
 * runs every frame), and to the file that ENGINE_LOG names, if it is set. ML answers 1 while the
 * game runs and 0 once QA has asked it to quit; BT starts a new game.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) JNICALL Java_com_zallalin_Chimpact3W_qq_Native_##name

static int quit = 0;

static void say(const char *format, ...)
{
    static FILE *copy;
    const char *path = getenv("ENGINE_LOG");
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    fprintf(stderr, "engine: %s\n", line);
    fflush(stderr);
    if (!copy && path)
        copy = fopen(path, "a");
    if (copy) {
        fprintf(copy, "%s\n", line);
        fflush(copy);
    }
}

JNIEXPORT void FN(RS)(JNIEnv *env, jclass c, jint width, jint height) { say("RS %d %d", width, height); }
JNIEXPORT void FN(MI)(JNIEnv *env, jclass c) { say("MI"); }
JNIEXPORT jint FN(ML)(JNIEnv *env, jclass c) { return quit ? 0 : 1; }
JNIEXPORT void FN(AU)(JNIEnv *env, jclass c, jboolean active) { say("AU %d", active); }
JNIEXPORT void FN(OP)(JNIEnv *env, jclass c) { say("OP"); }
JNIEXPORT void FN(BP)(JNIEnv *env, jclass c) { say("BP"); }
JNIEXPORT void FN(OR)(JNIEnv *env, jclass c) { say("OR"); }
JNIEXPORT void FN(SMS)(JNIEnv *env, jclass c, jint id, jint action, jint index) { say("SMS %d %d %d", id, action, index); }
JNIEXPORT void FN(SOB)(JNIEnv *env, jclass c, jint id) { say("SOB %d", id); }
JNIEXPORT void FN(ADD)(JNIEnv *env, jclass c, jint id) { say("ADD %d", id); }
JNIEXPORT void FN(TS)(JNIEnv *env, jclass c, jint tid, jfloat x, jfloat y) { say("TS %d %g %g", tid, x, y); }
JNIEXPORT void FN(TM)(JNIEnv *env, jclass c, jint tid, jfloat x, jfloat y) { say("TM %d %g %g", tid, x, y); }
JNIEXPORT void FN(TE)(JNIEnv *env, jclass c, jint tid, jfloat x, jfloat y) { say("TE %d %g %g", tid, x, y); }
JNIEXPORT void FN(MP)(JNIEnv *env, jclass c) { say("MP"); }
JNIEXPORT void FN(QA)(JNIEnv *env, jclass c) { quit = 1; say("QA"); }
JNIEXPORT void FN(STT)(JNIEnv *env, jclass c, jint tili, jint time) { say("STT %d %d", tili, time); }

JNIEXPORT void FN(BT)(JNIEnv *env, jclass c, jstring apk, jstring files, jint gles2)
{
    const char *a = (*env)->GetStringUTFChars(env, apk, NULL);
    const char *f = (*env)->GetStringUTFChars(env, files, NULL);
    quit = 0;
    say("BT %s %s %d", a, f, gles2);
    (*env)->ReleaseStringUTFChars(env, files, f);
    (*env)->ReleaseStringUTFChars(env, apk, a);
}
