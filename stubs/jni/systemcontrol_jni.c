/*
 * Stand-in for the Amlogic box's native library libsystemcontrol_jni.so, which the player loads with
 * System.loadLibrary("systemcontrol_jni") before it uses com.droidlogic.app.SystemControlManager.
 * The stand-in SystemControlManager (stubs/com/droidlogic/app) does the work in Java, so the library
 * only has to load. Built by the pom into target/native.
 */
int systemcontrol_jni_stand_in;
