/*
 * Registers three Java application classes with the Mono runtime at startup, binding each
 * assembly-qualified managed type name to its Java class and that class's __md_methods table so
 * native callbacks can be routed.
 */
package mono.android.app;

import crc645591bd785ab2b3f0.KsbAndroidApp;

import crc6466d8e86b1ec8bfa8.MvxAndroidApplication;
import crc6466d8e86b1ec8bfa8.MvxAndroidApplication_2;

public class ApplicationRegistration {
    /**
     * Each register call pairs a managed type string with a Java class; the two MvvmCross entries
     * map the plain and generic application types separately.
     */
    public static void registerApplications() {
        mono.android.Runtime.register("KSB.Guard.Client.Mobile.Droid.KsbAndroidApp, KSB.Guard.Client.Mobile.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", KsbAndroidApp.class, KsbAndroidApp.__md_methods);
        mono.android.Runtime.register("MvvmCross.Platforms.Android.Views.MvxAndroidApplication, MvvmCross, Version=9.2.0.0, Culture=neutral, PublicKeyToken=null", MvxAndroidApplication.class, MvxAndroidApplication.__md_methods);
        mono.android.Runtime.register("MvvmCross.Platforms.Android.Views.MvxAndroidApplication`2, MvvmCross, Version=9.2.0.0, Culture=neutral, PublicKeyToken=null", MvxAndroidApplication_2.class, MvxAndroidApplication_2.__md_methods);
    }
}
