// Stand-in for the B4J runtime's Bit keyword: bitwise operations and array copies.
package anywheresoftware.b4a.keywords;

public class Bit {
    public int And(int a, int b) {
        return a & b;
    }

    public int Or(int a, int b) {
        return a | b;
    }

    public int Xor(int a, int b) {
        return a ^ b;
    }

    public void ArrayCopy(Object src, int srcOffset, Object dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }
}
