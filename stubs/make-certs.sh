#!/bin/sh
# Makes the stand-in servers' TLS files, for tests and the start (not used by the app itself):
#   server.jks     key pair + self-signed certificate for every host name in ./hosts
#   truststore.jks that certificate alone, for -Djavax.net.ssl.trustStore
# Both use the password "changeit"; the key alias is "backend". Run from anywhere: sh stubs/make-certs.sh
set -e
cd "$(dirname "$0")"
names=$(grep -v '^#' hosts | awk 'NF >= 2 { for (i = 2; i <= NF; i++) print $i }' | sort -u)
san=""
for n in $names; do san="$san,dns:$n"; done
san="ip:127.0.0.1$san"
rm -f server.jks truststore.jks backend.crt
keytool -genkeypair -noprompt -storetype JKS -keystore server.jks -storepass changeit -keypass changeit \
  -alias backend -keyalg RSA -keysize 2048 -validity 36500 \
  -dname "CN=service.example, OU=Stand-in, O=Stand-in backend" \
  -ext "SAN=$san" -ext "KU=digitalSignature,keyEncipherment" -ext "EKU=serverAuth"
keytool -exportcert -noprompt -keystore server.jks -storepass changeit -alias backend -file backend.crt
keytool -importcert -noprompt -storetype JKS -keystore truststore.jks -storepass changeit \
  -alias backend -file backend.crt
rm -f backend.crt
