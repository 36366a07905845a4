// Stand-in for the B4X library module xuiviewsutils: the program declares it and calls none of its members.
package b4j.example;

public class xuiviewsutils {
}
