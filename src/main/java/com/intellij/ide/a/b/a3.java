/*
 * Listens for application exit and then calls k() on the J it was constructed with.
 */
package com.intellij.ide.a.b;

import com.intellij.openapi.application.ApplicationListener;

class a3  implements ApplicationListener{

       final J this$0;



   a3(J owner){
      this.this$0 = owner;
   }

   public void applicationExiting(){
      this.this$0.k();
   }
}
