package router;

/**
 * One row of the route table: the class a page name opens, as a simple class name and the package
 * it is in.
 */
public class PageInfo {

    public final String clazz;
    public final String template;

    public PageInfo(String clazz, String template) {
        this.clazz = clazz;
        this.template = template;
    }
}
