/*
 * Reads the phone number of one subscription by calling TelephonyManager methods through a
 * reflection invoker. transform takes a TelephonyInfo and tries four method and parameter-type
 * variants in a fixed order. The first attempt whose OptionalValue is present decides the result,
 * which is cast to String. With no subscription, or when no attempt is present, it returns null.
 */
package app.kpi2;

import android.telephony.TelephonyManager;
import app.sim.SimIdentifier;

public final class Line1NumberReader extends ReflectiveMethodBase {
   public Line1NumberReader(ReflectionInvoker object) {
      super(object);
   }

   public Object transform(Object object) {
      TelephonyInfo args = (TelephonyInfo)object;
      SimIdentifier subscriptionId = args.subscription;
      TelephonyManager telephoneManager = args.telephonyManager;
      // Without a subscription no lookup is tried at all.
      if(subscriptionId != null) {
         int index = subscriptionId.subscriptionId;
         ReflectionInvoker helper = this.invoker;
         Class[] parameterTypes1 = intParameterTypes;
         Object[] parameterValues1 = new Object[1];
         Object value = Integer.valueOf(index);
         parameterValues1[0] = value;
         // First attempt is getLine1Number with the id as an Integer; a present result ends the
         // search even if its value is null.
         OptionalValue response = helper.invokeInstanceMethod(telephoneManager, "getLine1Number", "getLine1NumberInt", parameterTypes1, parameterValues1);
         if(response.present) {
            return (String)response.value;
         }

         ReflectionInvoker helper2 = this.invoker;
         // Second attempt passes the same id boxed as a Long with the long parameter types, so a
         // method declared with a long parameter can match.
         Class[] parameterTypes2 = this.longParameterTypes;
         Object[] parameterValues2 = new Object[1];
         Object value2 = Long.valueOf(index);
         parameterValues2[0] = value2;
         OptionalValue methodResponse = helper2.invokeInstanceMethod(telephoneManager, "getLine1Number", "getLine1NumberLong", parameterTypes2, parameterValues2);
         if(methodResponse.present) {
            return (String)methodResponse.value;
         }

         ReflectionInvoker helper3 = this.invoker;
         Class[] parameterTypes3 = intParameterTypes;
         Object[] parameterValues3 = new Object[1];
         Object value3 = Integer.valueOf(index);
         parameterValues3[0] = value3;
         // Third and fourth attempts switch to getLine1NumberForSubscriber, first with an int id
         // and then with a long id.
         OptionalValue result = helper3.invokeInstanceMethod(telephoneManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberInt", parameterTypes3, parameterValues3);
         if(result.present) {
            return (String)result.value;
         }

         ReflectionInvoker helper4 = this.invoker;
         Class[] parameterTypes4 = this.longParameterTypes;
         Object[] parameterValues4 = new Object[1];
         Object value4 = Long.valueOf(index);
         parameterValues4[0] = value4;
         OptionalValue methodResponse2 = helper4.invokeInstanceMethod(telephoneManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberLong", parameterTypes4, parameterValues4);
         if(methodResponse2.present) {
            return (String)methodResponse2.value;
         }
      }

      return null;
   }
}
