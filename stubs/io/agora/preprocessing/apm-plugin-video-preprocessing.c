/* Stand-in for Agora's native video pre-processing plug-in (libapm-plugin-video-preprocessing.so,
   not served by any registry): it loads as the app's System.loadLibrary asks, and
   enablePreProcessing does nothing, since the RTC stand-in has no frames to hand to a beauty filter. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_daltavia_preprocessing_VideoPreProcessing_enablePreProcessing(JNIEnv *env, jobject self, jboolean enable) {
}
