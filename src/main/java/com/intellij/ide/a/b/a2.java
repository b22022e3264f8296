/*
 * Holds a static int that class initialisation sets to 13 if it is still zero; c() maps it to a
 * mode, returning 23 only while the value is zero and 0 otherwise.
 */
package com.intellij.ide.a.b;

import app.treemap.CycleException;

public class a2
{

    private static int b;

    static
    {
        if ( b() == 0 )
        {
            b( 13 );
        }
    }

    public static void b( int value )
    {
        a2.b = value;
    }

    public static int b()
    {
        return b;
    }

    public static int c()
    {
        int value = b();

        try
        {
            if ( value == 0 )
            {
                return 23;
            }

            return 0;
        }
        catch ( CycleException ex )
        {
            throw a( ex );
        }
    }

    private static CycleException a( CycleException ex )
    {
        return ex;
    }
}
