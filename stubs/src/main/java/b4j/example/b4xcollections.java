// Stand-in for the B4X library module b4xcollections: the program declares it and calls none of its members.
package b4j.example;

public class b4xcollections {
}
