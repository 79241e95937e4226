/*
 * Form-component script whose eval ignores its arguments and returns false, so every evaluation
 * yields a wrapped false.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_100
    extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.formcomponents.FormComponent formComponent,
                         com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        return false;
    }

    /**
     * The casts rely on the parameter array holding the context, the form component and the form
     * environment in that order; any other order throws ClassCastException before eval runs.
     */
    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
            eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                 (com.install4j.api.formcomponents.FormComponent)_scriptParameters[1],
                 (com.install4j.api.formcomponents.FormEnvironment)_scriptParameters[2]));
    }

    private static final long serialVersionUID = 1L;
}
