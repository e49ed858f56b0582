package cn.lannenia.app.module.single;

import org.json.JSONObject;

/**
 * A screen that adds its own parameters to the statistics events sent from it.
 */
public interface ExtraParamsProvider {
    JSONObject getExtraParams();
}
