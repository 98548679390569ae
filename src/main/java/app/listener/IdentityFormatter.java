package app.listener;

public final class IdentityFormatter {

   /**
    * Appends the simple class name, '{' and the identity hash in hex, for example "Foo{1b6d3586".
    * No closing brace is appended here.
    */
   public static void appendIdentity(StringBuilder builder, Object object) {
      if (object == null) {
         builder.append("null");
      } else {
         String simpleName = object.getClass().getSimpleName();
         if (simpleName.length() <= 0) {
            // Anonymous classes have no simple name, so fall back to the part after the last '.'
            String name = object.getClass().getName();
            int lastDot = name.lastIndexOf(46);
            if (lastDot > 0) {
               name = name.substring(lastDot + 1);
            }

            simpleName = name;
         }

         builder.append(simpleName);
         builder.append('{');
         // Uses the identity hash rather than hashCode(), so classes that override hashCode still
         // show a per-object value.
         builder.append(Integer.toHexString(System.identityHashCode(object)));
      }
   }
}
