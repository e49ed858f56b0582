package cn.lannenia.peanut;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A routed screen of the tests' own (arouter-compiler makes its route table at test-compile).
 */
@Route(path = "/starttest/probe")
public class RouteProbeActivity extends Activity {
}
