/*
 * Checks that a one-way call through RemoteServiceProxy reaches the stub's dispatchTransaction
 * with the caller's transaction code.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceProxyTest {

    @Test
    public void onewayCallReachesTheStubWithItsOwnCode() {
        List<Integer> codes = new ArrayList<>();
        InterfaceStub stub = new InterfaceStub("app.ipc.Test") {
            @Override
            protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                // Records every code received, so comparing against List.of(7) also proves the
                // stub was reached exactly once.
                codes.add(code);
                return true;
            }
        };
        // The proxy and the stub are given the same descriptor string.
        RemoteServiceProxy proxy = new RemoteServiceProxy(stub, "app.ipc.Test");
        proxy.transactOneway(7, proxy.newRequestParcel());
        assertEquals(List.of(7), codes);
    }
}
