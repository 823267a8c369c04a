package app.common;

import com.framework.common.utils.DisplayUtils;

/**
 * The screen-size helper under the name the live and chat screens use; it is DisplayUtils.
 */
public class DensityUtil extends DisplayUtils {
}
