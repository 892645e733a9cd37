/* Part of the stand-in delivery backend (see StubBackend): one answered path. */
package stubs.backend;

public interface Endpoint {
    /** Returns the reply's data (serialised with Gson), or throws Fail to refuse. */
    Object handle(Call call) throws Fail;
}
