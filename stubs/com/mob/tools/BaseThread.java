// Stand-in for MobTools (ShareSDK's helper library, not served): the thread the library's workers run on.
package com.mob.tools;

public class BaseThread extends Thread {
}
