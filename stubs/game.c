/* Stand-in for the C++ game's native side: each call that reaches the game is logged, tag "game". */
#include <jni.h>

static void logCall(JNIEnv *env, const char *text, jstring arg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring msg = (*env)->NewStringUTF(env, text);
	if (arg != NULL) {
		jmethodID concat = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/String"),
				"concat", "(Ljava/lang/String;)Ljava/lang/String;");
		msg = (*env)->CallObjectMethod(env, msg, concat, arg);
	}
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), msg);
}

JNIEXPORT void JNICALL Java_jp_norvavex_haniwa_HaniwaActivity_onSuccess(JNIEnv *env, jclass c, jstring product) {
	logCall(env, "onSuccess ", product);
}

JNIEXPORT void JNICALL Java_jp_norvavex_haniwa_HaniwaActivity_onCancel(JNIEnv *env, jclass c) {
	logCall(env, "onCancel", NULL);
}

JNIEXPORT void JNICALL Java_jp_norvavex_haniwa_HaniwaActivity_exitApp(JNIEnv *env, jclass c) {
	logCall(env, "exitApp", NULL);
}

JNIEXPORT void JNICALL Java_jp_norvavex_haniwa_HaniwaActivity_completeAdMovie(JNIEnv *env, jclass c) {
	logCall(env, "completeAdMovie", NULL);
}

JNIEXPORT void JNICALL Java_jp_norvavex_haniwa_HaniwaActivity_cancelAdMovie(JNIEnv *env, jclass c) {
	logCall(env, "cancelAdMovie", NULL);
}
