// Stand-in for a Play-services measurement internal holding a service connection, under the name
// support.ConnectionHolder.
package support;

public class ConnectionHolder {
    public Object connection;
}
