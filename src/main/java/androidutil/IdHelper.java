/*
 * Returns the stored user id. EventQueue skips flushing while this is empty.
 */
package androidutil;

import util.StringDecoder;

/**
 * 用户身份管理器-读取已保存的用户身份
 *
 */
public class IdHelper {

    public static String getUserId() {
        return AppUtils.getString(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

}
