package b4j.example;

/**
 * Created by the main page and never used: no member of it is called.
 */
public class mediaviewcontroller {
}
