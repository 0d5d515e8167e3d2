/* The app's native library. SplashActivity loads it at class load; no Java class declares a
 * native method, so it holds only the load hook (JNI 1.6). */
int JNI_OnLoad(void *vm, void *reserved) {
    return 0x00010006;
}
