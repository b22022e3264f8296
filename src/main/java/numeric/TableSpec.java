package numeric;

/**
 * An integer of any size, with exact arithmetic.
 */
public interface TableSpec {

    TableSpec add2(TableSpec other);

    TableSpec subtract2(TableSpec other);

    TableSpec multiply2(TableSpec other);

    TableSpec negate2();

    int signum2();

    /**
     * Takes an Object, so an implementation must check the argument's type itself.
     */
    int compareTo2(Object other);

    double doubleValue2();
}
