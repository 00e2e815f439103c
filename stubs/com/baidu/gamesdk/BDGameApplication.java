package com.baidu.gamesdk;

import android.app.Application;

/**
 * Stand-in for the Baidu game SDK's Application: a plain Application.
 */
public class BDGameApplication extends Application {
}
