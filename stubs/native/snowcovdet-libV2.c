/* Stand-in for the native library snowcovdet-libV2 (analog icing-gauge reader, .so not in the repo) behind
 * com.example.snowcovereddet_analogver2.MainActivity. No model: SCD_Run reads one gauge from the photo as the
 * x of the first dark pixel on the middle row (the pointer), followed by the -1 segment end; nothing if none. */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_example_snowcovereddet_1analogver2_MainActivity_SCD_1Init(JNIEnv *env, jobject self, jstring model) {
    return 1;
}

static void add(JNIEnv *env, jobject list, jmethodID addM, jclass floatC, jmethodID valueOf, float v) {
    (*env)->CallBooleanMethod(env, list, addM, (*env)->CallStaticObjectMethod(env, floatC, valueOf, (jfloat) v));
}

JNIEXPORT void JNICALL Java_com_example_snowcovereddet_1analogver2_MainActivity_SCD_1Run(JNIEnv *env, jobject self, jlong handle,
        jobject bmp, jobject vals, jobject ctrs, jfloat scale) {
    jclass bc = (*env)->GetObjectClass(env, bmp);
    jint w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    jint y = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getHeight", "()I")) / 2;
    jmethodID getPixel = (*env)->GetMethodID(env, bc, "getPixel", "(II)I");
    jmethodID addM = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/List"), "add", "(Ljava/lang/Object;)Z");
    jclass floatC = (*env)->FindClass(env, "java/lang/Float");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, floatC, "valueOf", "(F)Ljava/lang/Float;");
    for (jint x = 0; x < w; x++) {
        jint p = (*env)->CallIntMethod(env, bmp, getPixel, x, y);
        if (((p >> 16 & 0xff) + (p >> 8 & 0xff) + (p & 0xff)) / 3 < 128) {
            add(env, vals, addM, floatC, valueOf, (float) x);
            add(env, vals, addM, floatC, valueOf, -1.0f);
            add(env, ctrs, addM, floatC, valueOf, (float) x);
            return;
        }
    }
}

JNIEXPORT void JNICALL Java_com_example_snowcovereddet_1analogver2_MainActivity_SCD_1Release(JNIEnv *env, jobject self, jlong handle) {
}

JNIEXPORT jstring JNICALL Java_com_example_snowcovereddet_1analogver2_MainActivity_SCD_1GetLibVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in");
}
