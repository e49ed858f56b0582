package lib.common.app.router

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the screen of a route with its arguments. */
object RouterHelper {

    @JvmStatic
    fun navigate(path: String, args: Bundle?) {
        ARouter.getInstance().build(path).with(args).navigation()
    }
}
