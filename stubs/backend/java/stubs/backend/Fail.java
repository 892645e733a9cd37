/* Part of the stand-in delivery backend (see StubBackend): a refused request. */
package stubs.backend;

public class Fail extends Exception {
    public final String errcode;

    public Fail(String errcode, String errmsg) {
        super(errmsg);
        this.errcode = errcode;
    }
}
