package net.branebex.common.widget.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditTextValidatorTest {

    @Test
    public void buttonIsEnabledOnlyWhileEveryFieldHasTextAndValidateRunsTheExecutors() {
        Context context = RuntimeEnvironment.getApplication();
        EditText phone = new EditText(context);
        EditText code = new EditText(context);
        Button login = new Button(context);
        final List<String> checked = new ArrayList<>();
        EditTextValidator validator = new EditTextValidator(context, login)
                .add(new ValidationModel<>(phone, new ValidationExecutor<String>() {
                    @Override
                    public boolean doValidate(Context c, String value) {
                        checked.add(value);
                        return value.length() == 11;
                    }
                }))
                .add(new ValidationModel<>(code, null))
                .execute();
        assertFalse(login.isEnabled());

        phone.setText("1380013800");
        assertFalse(login.isEnabled());
        code.setText("1234");
        assertTrue(login.isEnabled());
        assertFalse(validator.validate());

        phone.setText("13800138000");
        assertTrue(validator.validate());
        assertEquals("[1380013800, 13800138000]", checked.toString());

        code.setText("");
        assertFalse(login.isEnabled());
    }
}
