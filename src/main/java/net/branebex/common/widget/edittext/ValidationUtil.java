package net.branebex.common.widget.edittext;

/**
 * 校验的基类, EditTextValidator通过ValidationExecutor.doValidate校验输入
 */
public abstract class ValidationUtil {
}
