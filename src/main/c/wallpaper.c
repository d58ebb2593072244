/*
 * Native part of ImageDaoPixabayImpl: builds the image list request address from the API's base
 * address, a string resource of the app (api_base_url), and the paging values.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_cache_wind_wallpaper_api_dao_impl_ImageDaoPixabayImpl_getApiUrl(JNIEnv *env, jobject thiz,
        jobject context, jint page, jint perPage)
{
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getResources = (*env)->GetMethodID(env, contextClass, "getResources",
            "()Landroid/content/res/Resources;");
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName",
            "()Ljava/lang/String;");
    jmethodID getString = (*env)->GetMethodID(env, contextClass, "getString",
            "(I)Ljava/lang/String;");
    jobject resources = (*env)->CallObjectMethod(env, context, getResources);
    jobject packageName = (*env)->CallObjectMethod(env, context, getPackageName);

    jclass resourcesClass = (*env)->GetObjectClass(env, resources);
    jmethodID getIdentifier = (*env)->GetMethodID(env, resourcesClass, "getIdentifier",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I");
    jint id = (*env)->CallIntMethod(env, resources, getIdentifier,
            (*env)->NewStringUTF(env, "api_base_url"), (*env)->NewStringUTF(env, "string"),
            packageName);
    jstring base = (jstring) (*env)->CallObjectMethod(env, context, getString, id);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }

    const char *baseChars = (*env)->GetStringUTFChars(env, base, NULL);
    size_t size = strlen(baseChars) + 64;
    char *url = malloc(size);
    snprintf(url, size, "%s%cpage=%d&per_page=%d", baseChars,
            strchr(baseChars, '?') ? '&' : '?', (int) page, (int) perPage);
    (*env)->ReleaseStringUTFChars(env, base, baseChars);

    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}
