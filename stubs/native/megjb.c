/*
 * Stand-in for the game's native engine, libmegjb (not rebuilt): each native the Java side
 * declares prints what it was called with on the JVM's System.out.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[160] = "[megjb] ";
	va_list args;
	va_start(args, format);
	vsnprintf(line + 8, sizeof line - 8, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jclass stream = (*env)->GetObjectClass(env, out);
	(*env)->CallVoidMethod(env, out,
			(*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"),
			(*env)->NewStringUTF(env, line));
}

#define FIRE_PAYMENT_COMPLETE(pkg, cls) \
	JNIEXPORT void JNICALL Java_com_valvizo_purchase_##pkg##_##cls##_FirePaymentComplete( \
			JNIEnv *env, jobject self, jlong ptr, jint status) \
	{ \
		say(env, #cls ".FirePaymentComplete(%lld, %d)", (long long) ptr, (int) status); \
	}

FIRE_PAYMENT_COMPLETE(ChinaMobileChannel, ChinaMobileChannelPurchase)
FIRE_PAYMENT_COMPLETE(ChinaMobileMMChannel, ChinaMobileMMChannelPurchase)
FIRE_PAYMENT_COMPLETE(TelecomChannel, TelecomChannelPurchase)
FIRE_PAYMENT_COMPLETE(UnicomChannel, UnicomChannelPurchase)

JNIEXPORT void JNICALL Java_com_valvizo_purchase_ChinaMobileChannel_ChinaMobileChannelPurchase_Native_1ExitGame(
		JNIEnv *env, jobject self, jlong ptr)
{
	say(env, "ChinaMobileChannelPurchase.Native_ExitGame(%lld)", (long long) ptr);
}

JNIEXPORT void JNICALL Java_com_valvizo_SexyAppFramework_WechatPlatform_Native_1ShareComplete(
		JNIEnv *env, jclass cls, jlong ptr, jint status)
{
	say(env, "WechatPlatform.Native_ShareComplete(%lld, %d)", (long long) ptr, (int) status);
}
