// Stand-in for the Baidu Frontia SDK: its Application base class, with nothing added.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
