/*
 * Unchecked exception that carries only a detail message.
 */
package errors;

public class ApiException extends RuntimeException {

   public ApiException(String detailMessage) {
      super(detailMessage);
   }
}
