/*
 * Stateless singleton whose two methods have empty bodies, so calls to them have no effect and may
 * come in any order.
 */
package power;

/**
 * Battery-optimisation helper. Its work is written out where it is called: the exemption request
 * in H5Ac and the status check in PlayLayout.showPowerTip follow each call.
 */
public final class PowerHelper {
    public static final PowerHelper INSTANCE = new PowerHelper();

    public void requestIgnore() {
    }

    public void init() {
    }
}
